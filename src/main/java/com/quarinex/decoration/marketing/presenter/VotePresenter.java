package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.VoteRequest;

import java.util.ArrayList;
import java.util.HashMap;

import api.MarketingApi;
import app.event.EventBusHelper;
import constants.ApiParams;
import constants.MenuConstants;
import service.ServiceFactory;

/**
 * Presenter of the vote screens: loads the shop's stores, a vote draft (by its uuid) or a
 * published vote (by its activity id), saves drafts and publishes votes. A finished save or
 * publish goes to the view's showError, which shows the message and closes the screen.
 */
public class VotePresenter extends BSBasePresenterImpl<VoteContract.View> {

    public MarketingApi api = ServiceFactory.create(MarketingApi.class);

    public void getShopList() {
        api.getAuthStoreList(ApiParams.authStoreList, new HashMap<>())
                .compose(loginTransformer(false))
                .subscribe(entity -> {
                    AuthStoreResponse content = entity.getContent();
                    ArrayList<ShopInfo> list = content == null ? new ArrayList<>() : content.toShopList();
                    if (list.isEmpty()) {
                        getView().showError("未获取到门店信息");
                    } else {
                        getView().showShopList(list);
                    }
                }, error -> getView().showError(error.getMessage()));
    }

    /**
     * A draft, by its uuid.
     */
    public void loadVote(String uuid) {
        show(api.getVoteDraft(ApiParams.voteDraftDetail, uuid));
    }

    /**
     * A published vote, by its activity id.
     */
    public void loadVoteDetail(String activityId) {
        show(api.getVote(ApiParams.voteDetail, activityId));
    }

    private void show(io.reactivex.Observable<com.quarinex.common.model.BaseDataEntity3<VoteRequest>> call) {
        call.compose(loginTransformer(false))
                .subscribe(entity -> {
                    if (entity.isSuccessful() && entity.getData() != null) {
                        getView().showVoteRequest(entity.getData());
                    } else {
                        getView().showToast3(entity.getMessage());
                    }
                }, error -> getView().showToast3(error.getMessage()));
    }

    public void saveVote(VoteRequest request) {
        finish(api.saveVoteDraft(ApiParams.saveVoteDraft, request));
    }

    /**
     * Publishes the vote: a new one, a draft (its uuid) or changes to a published one (its
     * platform_uuid).
     */
    public void submitVote(VoteRequest request) {
        finish(api.publishVote(ApiParams.publishVote, request));
    }

    private void finish(io.reactivex.Observable<com.quarinex.common.model.BaseDataEntity3<String>> call) {
        call.compose(errorTransformer())
                .subscribe(entity -> {
                    if (entity.isSuccessful()) {
                        EventBusHelper.post(new LSPageRefreshEvent(MenuConstants.marketingPage));
                        getView().showError(entity.getMessage());
                    } else {
                        getView().showToast(entity.getMessage());
                    }
                }, error -> getView().showToast(error.getMessage()));
    }

    // The names the create and edit screens call these by.

    public void getDraftDetail(String uuid) {
        loadVote(uuid);
    }

    public void getVoteDetail(String uuid) {
        loadVote(uuid);
    }

    public void getActivityDetail(String activityId) {
        loadVoteDetail(activityId);
    }

    public void getVoteDetailByActivityId(String activityId) {
        loadVoteDetail(activityId);
    }

    public void saveDraft(VoteRequest request) {
        saveVote(request);
    }

    public void commitVote(VoteRequest request) {
        submitVote(request);
    }

    public void addVote(VoteRequest request) {
        submitVote(request);
    }

    public void modifyVote(VoteRequest request) {
        submitVote(request);
    }
}
