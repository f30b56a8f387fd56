package gi;

/**
 * What the page editor may do with a CMS module: the page's title bar (1000000) and background
 * (1000001) are always shown; the modules that have an editor open it by route.
 */
public class ModuleHelper {

    public static boolean isSwitchable(int moduleId) {
        return moduleId != 1000000 && moduleId != 1000001;
    }

    public static boolean isEditable(int moduleId) {
        return getEditRoute(moduleId) != null;
    }

    /**
     * The route of the module's editor, null when it has none.
     */
    public static String getEditRoute(int moduleId) {
        switch (moduleId) {
            case 1000000:
                return "instoretitle";
            case 31001:
                return "decoration_product_pool_edit";
            case 31202:
                return "decoration_product_pool_edit_31202";
            case 31203:
                return "poolView";
            default:
                return null;
        }
    }
}
