package menu;

import com.quarinex.decoration.marketing.presenter.BargainContract;
import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

/**
 * A validity period of the bargain (or group buying) screens: picking it sets the request's
 * duration and redraws the form.
 */
public class ValidityMenuItem extends MenuItem {

    public final Runnable apply;

    public ValidityMenuItem(BargainContract.BargainActions presenter, int duration, String title) {
        super(title);
        this.apply = () -> {
            presenter.getRequest().setDuration(duration);
            presenter.refreshState();
        };
    }

    public ValidityMenuItem(GroupBuyingPresenter presenter, int duration, String title) {
        super(title);
        this.apply = () -> {
            presenter.getRequest().setDuration(duration);
            presenter.refresh();
        };
    }

    @Override
    public void onClick() {
        apply.run();
    }
}
