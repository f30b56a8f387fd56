// Stand-in for the pull-to-refresh library's all-events listener, in the form the scroll pages use.
package refreshlistener;

public class HeaderMoveCallback extends ChatSessionManager {
}
