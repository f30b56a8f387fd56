package command;

/**
 * A module's map of router commands ("cmd" of a link, e.g. "imktalk") to the activity each opens;
 * the router asks the registered maps for a command no @Route names.
 */
public interface CmdValueSource {

    /**
     * The activity the command opens, or null when this map does not know it.
     */
    Class<?> kwFindValueByCmd(String cmd);
}
