package chatview;

/**
 * What a customer-service chat screen is to ChatPresenter; the presenter looks for the narrower
 * views (CommonView, KfStatusView, UserInfoView ...) it implements.
 */
public interface ChatView {
}
