/*
 * Turns an order type into a list of scene-type codes and then into a where-clause with one
 * "sceneType = ?" per code. buildSceneTypes joins the codes with separator, buildSelection splits
 * them again and pairs each placeholder with its value, and defaultSelection applies order type 0.
 */
package scene;

import android.text.TextUtils;

public class SceneTypeFilter {

    public static boolean enabled = false;
    public static String separator = ",";
    public static final String ORDER_INPROCESS = "10";//进行中
    public static final String AFTER_SALES = "11";//售后
    public static final String ORDER_FINISHED = "12";//已完成
    public static final String ORDER_DELIVERY = "15";//疾速到
    public static final String ORDER_GROUP = "16";//拼团
    public static final String ORDER_PRE_SALE = "18";//预售

    public static final String CS_GROUP = "00";//客服接待组

    //按订单类型拼接场景类型，以分隔符连接
    public static String buildSceneTypes(int order_type){
        // Traced results: order type 0 gives 10,11,12,16,15,18; type 1 gives 10,11,12,16,15; type
        // 2 gives 18; type 3 gives 11,12,16,15.
        StringBuffer sb = new StringBuffer();
        if(order_type != 2) {
            if(sb.length() > 0) {
                sb.append(separator);
            }
            // Order type 3 drops only the in-process code from this group.
            if(order_type != 3) {
                sb.append(ORDER_INPROCESS);
                sb.append(separator);
            }
            sb.append(AFTER_SALES);
            sb.append(separator);
            sb.append(ORDER_FINISHED);
            sb.append(separator);
            sb.append(ORDER_GROUP);
            sb.append(separator);
            sb.append(ORDER_DELIVERY);
        }

        if(order_type != 1 && order_type != 3) {
            // A separator is needed only when the first group already wrote codes, as for order
            // type 0.
            if(sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(ORDER_PRE_SALE);
        }
        return sb.toString();
    }

    public static String defaultSceneTypes(){
        // Joins in-process, after-sales and the customer-service group, giving 10,11,00.
        String ids = ORDER_INPROCESS + separator + AFTER_SALES + separator + CS_GROUP;
        return ids;
    }

    /**
     * Uses order type 0, which matches all six order scene codes but not CS_GROUP.
     */
    public static QuerySelection defaultSelection(){
        return buildSelection(0);
    }

    //生成 sceneType 查询条件，没有场景类型时不过滤
    public static QuerySelection buildSelection(int order_type){
        QuerySelection selection = new QuerySelection();

        String sceneTypeValues = buildSceneTypes(order_type);
        String[] sceneTypeArgs = null;
        if (!TextUtils.isEmpty(sceneTypeValues)) {
            // split treats separator as a regular expression; with "," it splits at each comma.
            sceneTypeArgs = sceneTypeValues.split(separator);
        }

        StringBuffer sbuffer = new StringBuffer();
        sbuffer.append("(");
        boolean hasArgs = false;
        if(sceneTypeArgs != null) {
            hasArgs = sceneTypeArgs.length > 0;
            for (int i = 0; i < sceneTypeArgs.length; i++) {
                // Conditions are joined with or, so a row matching any one code passes; order type
                // 2 gives "(sceneType = ? )" with the argument 18.
                if (i > 0) {
                    sbuffer.append(" or ");
                }
                sbuffer.append("sceneType");
                sbuffer.append(" = ? ");
            }
        }
        sbuffer.append(")");

        // With no codes the clause is " (1=1) " with null arguments, so the query is not filtered
        // by scene type.
        if(hasArgs) {
            selection.setSelection(sbuffer.toString());
            selection.setSelectionArgs(sceneTypeArgs);
        }else {
            selection.setSelection(" (1=1) ");
            selection.setSelectionArgs(null);
        }
        return selection;
    }


    /**
     * Holds a where-clause with ? placeholders and the values to bind to them in order.
     */
    public static class QuerySelection{
        public String selection;
        public String[] selectionArgs;

        public String getSelection() {
            return selection;
        }

        public String[] getSelectionArgs() {
            return selectionArgs;
        }

        public void setSelection(String selection) {
            this.selection = selection;
        }

        public void setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
        }
    }
}
