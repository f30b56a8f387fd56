/*
 * Builds comma-joined lists of scene types and turns them into a selection string with ?
 * placeholders and a matching argument array, for querying rows by sceneType. buildQuery calls
 * buildSceneTypes, splits the result on separator and writes one "sceneType = ?" clause per value,
 * joined with or.
 */
package cylalia;

import android.text.TextUtils;

/**
 * 消息场景查询条件工具类。
 */
public class CylaLiaBuilder {

    public static String separator = ",";

    public static boolean enabled = false;

    /**
     * 根据类型组合场景类型。
     */
    public static String buildSceneTypes(int custType) {
        StringBuffer sbf = new StringBuffer();

        // Result by custType: 0 or any unlisted value gives "10,11,12,16,15,18", 1 gives
        // "10,11,12,16,15", 2 gives "18", and 3 gives "11,12,16,15".
        if (custType != 2) {
            if (sbf.length() > 0) sbf.append(separator);

            if (custType != 3) {
                sbf.append("10");
                sbf.append(separator);
            }

            sbf.append("11");
            sbf.append(separator);

            sbf.append("12");
            sbf.append(separator);

            sbf.append("16");
            sbf.append(separator);

            sbf.append("15");
        }

        if (custType != 1 && custType != 3) {
            if (sbf.length() > 0) sbf.append(separator);

            sbf.append("18");
        }

        return sbf.toString();
    }

    /**
     * 默认可用的场景类型
     */
    public static String defaultSceneTypes() {
        // This is a fixed list "10,11,00". defaultQuery does not use it and goes through
        // buildQuery(0) instead.
        StringBuffer sbf = new StringBuffer();

        sbf.append("10");
        sbf.append(separator);

        sbf.append("11");
        sbf.append(separator);

        sbf.append("00");

        return sbf.toString();
    }

    /**
     * 默认查询参数
     */
    public static QueryParams defaultQuery() {
        return buildQuery(0);
    }

    /**
     * 获取查询参数
     */
    public static QueryParams buildQuery(int custType) {

        QueryParams params = new QueryParams();

        String sceneTypes = buildSceneTypes(custType);

        String[] args = null;

        if (!TextUtils.isEmpty(sceneTypes)) {
            // split reads separator as a regular expression. With "," as the separator, custType 2
            // yields the single argument "18".
            args = sceneTypes.split(separator);
        }

        StringBuffer selection = new StringBuffer();

        selection.append("(");

        boolean usable = false;

        if ((args != null) && (args.length > 0)) {
            usable = true;

            // Each argument gets one placeholder. For custType 3 the selection holds four
            // "sceneType = ?" clauses to match its four args.
            for (int i = 0; i < args.length; i++) {
                if (i > 0) selection.append(" or ");
                selection.append("sceneType");
                selection.append(" = ? ");
            }
        }

        selection.append(")");

        if (usable) {
            params.setSelection(selection.toString());
            params.setSelectionArgs(args);
        } else {
            // With no scene types, the selection matches every row and no arguments are passed.
            params.setSelection(" (1=1) ");
            params.setSelectionArgs(null);
        }

        return params;
    }

    /**
     * Holds a selection string and its arguments. The number of ? placeholders in selection equals
     * the length of selectionArgs, or selectionArgs is null in the match-all case.
     */
    public static class QueryParams {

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
