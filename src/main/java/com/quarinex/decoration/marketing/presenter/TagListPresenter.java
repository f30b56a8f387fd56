/*
 * Loads the tag list for a tag-picking screen, marks tags chosen earlier as selected, and returns
 * the final selection through a ChooseTagEvent. The earlier selection arrives through setBundle
 * and is stored in selectedTags. requestTags reads it on every load, so setBundle must supply it
 * first. The current selection lives in the screen's adapter data, which isTagLimitReached and
 * commit both read back and filter for selected TagItem entries.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.os.Bundle;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.decoration.marketing.activity.TagListActivity;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.model.AddTagItem;
import com.quarinex.decoration.marketing.model.TagDataBean;
import com.quarinex.decoration.marketing.model.TagItem;

import app.event.EventBusHelper;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import config.ApiPath;

import api.MarketingApi;

public class TagListPresenter extends BaseRecyclerRefreshPresenter<TagListContract.View, Object> implements TagListContract.Presenter {

    public MarketingApi api;
    /**
     * Tags chosen before this screen opened, matched to loaded tags by name; set only by
     * setBundle.
     */
    public ArrayList<TagDataBean> selectedTags;

    public TagListPresenter() {
        api = ServiceFactory.create(MarketingApi.class);
    }

    @Override
    public void deleteTag(TagItem tag) {
        // Deletes by tag name; only a successful response triggers onRefresh, and errors go to
        // errorConsumer with an empty message.
        api.deleteTag(ApiPath.DELETE_TAG, tag.getTag_name())
                .compose(this.<BaseDataEntity3>errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3>() {
                    @Override
                    public void accept(BaseDataEntity3 baseDataEntity) throws Exception {
                        if (baseDataEntity.isSuccessful()) {
                            onRefresh();
                        }
                    }
                }, errorConsumer(""));
    }

    @Override
    public void loadFirstPage(ResultCallback callback) {
        requestTags(callback);
    }

    @Override
    public boolean isTagLimitReached() {
        // The adapter must be a TagListActivity.TagAdapter or the cast fails. Its data mixes
        // TagItem rows with other entries such as the AddTagItem, which the instanceof check
        // skips.
        List<Object> items = ((TagListActivity.TagAdapter) getView().getRecyclerAdapter()).getDataList();

        List<TagDataBean> list = new ArrayList<>();
        for (Object o :
                items) {
            if (o instanceof TagItem) {
                TagItem item = (TagItem) o;
                if (!item.isSelected()) {
                    continue;
                }

                TagDataBean tag = new TagDataBean();
                tag.setTag_name(item.getTag_name());
                tag.setTag_desc(item.getTag_desc());

                list.add(tag);
            }
        }

        // The limit is reached at ten selected tags: nine returns false, and ten or more returns
        // true.
        return list.size() >= 10;
    }

    @Override
    public void requestTags(final ResultCallback<Object> callback) {
        api.getTagList(ApiPath.TAG_LIST)
                .compose(errorTransformer())
                .map(new Function<BaseDataEntity3<List<TagItem>>, List<TagItem>>() {
                    @Override
                    public List<TagItem> apply(BaseDataEntity3<List<TagItem>> response) throws Exception {
                        // A missing data list becomes an empty list, so the load still succeeds
                        // and shows only the add item.
                        if (response.getData() == null) {
                            return new ArrayList<>();
                        } else {
                            return response.getData();
                        }
                    }
                })
                .map(new Function<List<TagItem>, List<TagItem>>() {
                    @Override
                    public List<TagItem> apply(List<TagItem> tagItems) throws Exception {
                        // Marks each loaded tag whose name equals a previously selected tag's
                        // name, and duplicate names in the loaded list are all marked. Names in
                        // selectedTags must be non-null, since equals is called on them.
                        for (TagDataBean tag : selectedTags) {

                            for (int i = 0; i < tagItems.size(); i++) {
                                TagItem item = tagItems.get(i);
                                if (tag.getTag_name().equals(item.getTag_name())) {
                                    item.setSelected(true);
                                }
                            }
                        }

                        return tagItems;
                    }
                })
                .subscribe(new Consumer<List<TagItem>>() {
                    @Override
                    public void accept(List<TagItem> tags) throws Exception {
                        getView().hideLoadingProgress();

                        // The AddTagItem always goes last, so the list passed to the callback has
                        // at least one entry even when there are no tags.
                        List<Object> items = new ArrayList<>();
                        items.addAll(tags);
                        items.add(new AddTagItem());

                        callback.onSuccess(items);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });

    }

    @Override
    public void commit() {
        List<Object> items = ((TagListActivity.TagAdapter) getView().getRecyclerAdapter()).getDataList();

        List<TagDataBean> list = new ArrayList<>();
        for (Object o :
                items) {
            if (o instanceof TagItem) {
                TagItem item = (TagItem) o;
                if (!item.isSelected()) {
                    continue;
                }

                TagDataBean tag = new TagDataBean();
                tag.setTag_name(item.getTag_name());
                tag.setTag_desc(item.getTag_desc());

                list.add(tag);
            }
        }

        // Only selected TagItem rows become TagDataBean entries, each carrying a name and
        // description; an empty selection still sends an event with an empty list.
        ChooseTagEvent event = new ChooseTagEvent();
        event.setResultList(list);

        EventBusHelper.register(event);

        getView().closeView();
    }

    public void setBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("tag_data")) {
            // With a null bundle or no tag_data key, selectedTags keeps its previous value.
            selectedTags = bundle.getParcelableArrayList("tag_data");
        }
    }

    /**
     * A next-page load reloads the whole list, but load-more is switched off below, so paging does
     * not apply here.
     */
    @Override
    public void loadNextPage(ResultCallback callback) {
        requestTags(callback);
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }
}
