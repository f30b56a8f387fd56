/*
 * Fetches the fans filter configuration as JSON through ChatApiClient and hands its condition rows
 * to the attached FansFilterView. Both callbacks check isViewAttached first, so a result that
 * arrives after the view detaches is dropped.
 */
package app.chat.presenter;

import app.mvp.BasePresenter;
import net.ResponseCallback;
import chat.api2.ChatApiClient;
import chat.model.ConditionListResult;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.base.ChatGravityResponse;

/**
 * 粉丝筛选器
 */

public class FansFilterPresenter extends BasePresenter<FansFilterView> {

    public ChatApiClient api = new ChatApiClient();

    public void loadFilterConfig() {
        api.fetchByUrlTyped("https://cms.shop.example/publish/97/consultantfansfilterconfig.json", new ResponseCallback<ChatGravityResponse<ConditionListResult>>() {

            @Override
            public void onFail(KidException e) {
                if (isViewAttached()) {
                    getView().showFilterError();
                }
            }

            @Override
            public void onSuccess(ChatGravityResponse<ConditionListResult> response) {
                // A null response, missing data or rows, or an empty row list is treated like a
                // network failure by calling onFail directly, so the view sees showFilterError
                // instead of an empty list.
                if (response == null || response.getData() == null || response.getData().getRows() == null || response.getData().getRows().isEmpty()) {
                    onFail(new KidException());
                } else {
                    if (isViewAttached()) {
                        getView().showFilterConfig(response.getData().getRows());
                    }
                }
            }
        });
    }
}
