package menu;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

/**
 * A validity period of the group buying screen: picking it sets the request's duration and
 * redraws the form.
 */
public class DurationMenuItem extends MenuItem {

    public final GroupBuyingPresenter presenter;
    public final int duration;

    public DurationMenuItem(GroupBuyingPresenter presenter, int duration, String title) {
        super(title);
        this.presenter = presenter;
        this.duration = duration;
    }

    @Override
    public void onClick() {
        presenter.getRequest().setDuration(duration);
        presenter.refresh();
    }
}
