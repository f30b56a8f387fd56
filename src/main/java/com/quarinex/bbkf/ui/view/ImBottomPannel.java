/*
 * Builds a paged panel of action items, eight per page, under a ViewPager with a dot indicator for
 * the current page. setup derives a preference key from the group id and draws whatever page
 * groups are cached under it. If nothing is cached, it draws a single built-in type "0" item. It
 * then requests the chat detail, drops items that need a newer app version, regroups the rest into
 * pages of eight, and redraws only when the serialized JSON differs from the cache. Each page is a
 * PannelItemFragment that fills up to eight slots and dispatches clicks by item type. The hosting
 * activity may implement PannelHost to supply target ids and hear about clicks.
 */
package com.quarinex.bbkf.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.IMWebShareActivity;
import com.quarinex.bbkf.ui.event.KWAtAllConsultantEvent;
import com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookActivity;
import com.quarinex.component.function.net.KidException;

import chat.api.ChatApi;
import callback.ResponseCallback;
import device.AdviserRelation;
import app.event.EventBusHelper;
import app.chat.helper.MediaPickerLauncher;
import image.LocalImageLoader;
import logging.Logger;
import app.chat.model.HomeData;
import report.ReportStore;
import app.chat5.ChatManager;
import app.util.ChatPrefs;
import app.util.Md5Utils;
import app.util.ScreenUtils2;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImBottomPannel extends LinearLayout {

    /**
     * This is static, so it is shared by every panel and read by the static fragment class. Each
     * setup call overwrites it, and it stays null until the first call.
     */
    public static String sceneType;

    /**
     * Page size used when regrouping fetched items. It matches the eight slots LL1 to LL8 that
     * PannelItemFragment fills.
     */
    private static final int ITEM_COUNT = 8;

    /**
     * Preference key for the cached page JSON. setup replaces it with a value derived from the
     * group id, so each group keeps its own cache.
     */
    public String spKey = "quarinex";

    public Context context;
    public ViewPager viewPager;
    public LinearLayout pointLayout;
    public List<ImageView> pointViews;
    public PagerAdapter pagerAdapter;

    public ImBottomPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * 更新页码指示器
     */
    private void updatePointIndicator(int selectIndex) {
        // The selected dot is dark and all others are shallow. With one page, pointViews is null
        // or empty, so nothing changes. An index past the last dot leaves every dot shallow.
        try {
            if (pointViews != null && pointViews.size() > 0) {
                for (int i = 0; i < pointViews.size(); i++) {
                    ImageView iv = pointViews.get(i);
                    if (i == selectIndex) {

                        iv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_dark));
                    } else {
                        iv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_shallow));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Removes items whose androidVersion is a digits-only string above the installed app's version
     * code. Items with an empty or non-numeric version are kept. For example, with version code
     * 120, an item marked "130" is removed and one marked "120" stays. Matches are collected first
     * and removed afterwards, because removing inside the for-each loop would throw
     * ConcurrentModificationException. A digit string too large for int makes parseInt throw, and
     * the caller's catch then abandons the whole update.
     */
    private void filterByAndroidVersion(HomeData homeData) {
        if (homeData == null || homeData.getData() == null || homeData.getData().getItems() == null) {
            return;
        }
        List<HomeData.PromoItem> filterItems = new ArrayList<>();
        for (HomeData.PromoItem item : homeData.getData().getItems()) {
            if (item != null && !TextUtils.isEmpty(item.getAndroidVersion()) && TextUtils.isDigitsOnly(item.getAndroidVersion())) {
                int androidVersion = Integer.parseInt(item.getAndroidVersion());
                if (AdviserRelation.getAppVersionCode(context) < androidVersion) {
                    filterItems.add(item);
                }
            }
        }
        homeData.getData().getItems().removeAll(filterItems);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // Inflated without a parent and then added with -1, -1, which is MATCH_PARENT for both
        // width and height.
        View contentView = inflate(context, R.layout.bbkf_im_bottom_pannel, null);
        addView(contentView, -1, -1);
        viewPager = (ViewPager) findViewById(R.id.pannelViewPager);
        pointLayout = (LinearLayout) findViewById(R.id.pointLL);
    }

    private void loadPannel(FragmentManager fm) {
        // A new adapter is installed on every call, so pages from an earlier load are dropped. If
        // anything below throws, the catch leaves the panel visible with an adapter whose group
        // list is null, so it reports zero pages.
        try {
            pagerAdapter = new PagerAdapter(fm);
            viewPager.setAdapter(pagerAdapter);
            setVisibility(VISIBLE);
            String json = ChatPrefs.getPrefString(spKey, context);
            List<PannelGroup> groups;
            if (TextUtils.isEmpty(json)) {
                // Used when nothing is cached yet, so the panel shows one page before the network
                // reply arrives.
                json = "[{\"itemObjList\":[{\"image\":\"https://img.example/bcc56d07-2a5a-4793-9546-095ee3cbbdb5\",\"link\":\"\",\"title\":\"照片\",\"type\":\"0\"}]}]";
            }
            groups = JSON.parseArray(json, PannelGroup.class);
            int pageCount = groups.size();

            pointLayout.removeAllViews();
            if (pointViews != null) {
                pointViews.clear();
            }

            // Dots are built only when there are at least two pages, and the first starts dark to
            // match page 0. With a single page, pointViews is left as the cleared list.
            if (pageCount > 1) {
                pointViews = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    View contentView = inflate(this.getContext(), R.layout.bbkf_im_pannel_point, null);
                    ImageView pointIv = (ImageView) contentView.findViewById(R.id.pointIv);
                    if (i > 0) {
                        pointIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_shallow));
                    } else {
                        pointIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_dark));
                    }
                    pointViews.add(pointIv);
                    pointLayout.addView(contentView);
                }
            }
            // The groups are handed over last, after the dots exist, so the indicator and the
            // pages show the same count.
            pagerAdapter.setImBottomPannelResponseGroupList(groups);
        } catch (Throwable e) {
        }
    }

    public void setup(String groupId, final FragmentManager fm, ChatApi imchatApi, String sceneType) {
        this.sceneType = sceneType;
        // The key must be set before loadPannel, which reads the cache under it. The callback
        // below saves under the same key.
        this.spKey = Md5Utils.md5Variant(groupId);
        Logger.debug("imbbbbbbbbbbbbbb:mSpKey=" + spKey);
        loadPannel(fm);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updatePointIndicator(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

        // 请求获取底部面板数据
        imchatApi.getChatDetail(groupId, new ResponseCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData response) {
                try {
                    // If the reply is empty, or no items remain after filtering, the method
                    // returns early and the cached panel stays as drawn.
                    if (response == null || response.getData() == null) {
                        return;
                    }

                    // 过滤android版本
                    filterByAndroidVersion(response);

                    List<HomeData.PromoItem> items = response.getData().getItems();
                    if (items == null || items == null || items.size() == 0) {
                        return;
                    }

                    List<PannelGroup> pannelGroups = new ArrayList<>();
                    PannelGroup group = null;
                    // A new group starts at each multiple of ITEM_COUNT. For example, 19 items
                    // give pages of 8, 8 and 3. Index 0 always creates a group, so group is never
                    // null when an item is added.
                    for (int i = 0; i < items.size(); i++) {
                        if (i % ITEM_COUNT == 0) {
                            group = new PannelGroup();
                            group.setItemObjList(new ArrayList<HomeData.PromoItem>());
                            pannelGroups.add(group);
                        }
                        group.getItemObjList().add(items.get(i));
                    }
                    String json = JSON.toJSONString(pannelGroups);
                    String preJson = ChatPrefs.getPrefString(spKey, context);
                    // Equal JSON skips the rebuild of fragments and dots. The new JSON is saved
                    // before loadPannel because loadPannel reads the page data from the
                    // preferences, not from this list.
                    if (!TextUtils.equals(json, preJson)) {
                        Logger.debug("imbbbbbbbbbbbbbb:发生变化，重新刷");
                        ChatPrefs.savePrefNow(getContext(), spKey, json);
                        loadPannel(fm);
                    } else {
                        Logger.debug("imbbbbbbbbbbbbbb:没有发生变化，不重新刷");
                    }
                } catch (Throwable e) {
                }
            }
        });

    }

    /**
     * Must be Serializable because each page is passed to its fragment through putSerializable in
     * the fragment arguments.
     */
    public static class PannelGroup implements Serializable {

        public List<HomeData.PromoItem> itemObjList;

        public List<HomeData.PromoItem> getItemObjList() {
            return itemObjList;
        }

        public void setItemObjList(List<HomeData.PromoItem> itemObjList) {
            this.itemObjList = itemObjList;
        }

    }

    /**
     * Static, so the fragment does not hold the panel. Its page data comes only from the arguments
     * bundle set in newInstance.
     */
    public static class PannelItemFragment extends Fragment implements OnClickListener {
        public PannelGroup group;
        public int itemWidth = 0;

        public static PannelItemFragment newInstance(PannelGroup group) {
            Bundle bundle = new Bundle();
            PannelItemFragment fragment = new PannelItemFragment();
            bundle.putSerializable("group", group);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Width of the gaps between four 60dp items in a row with 30dp outer margins. It is
            // split across three gaps. For example, a 1080px screen at density 3 gives (1080 -
            // 90*2 - 180*4) / 3 = 60px. It is computed in onCreate, which runs before onCreateView
            // uses it.
            itemWidth = (screenWidth - ScreenUtils2.dpToPx(getContext(), 30) * 2 - ScreenUtils2.dpToPx(getContext(), 60) * 4) / 3;
            Bundle bundle = getArguments();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bbkf_im_bottom_pannel_item, container, false);

            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.LL2);
            LinearLayout ll3 = (LinearLayout) view.findViewById(R.id.LL3);
            LinearLayout ll6 = (LinearLayout) view.findViewById(R.id.LL6);
            LinearLayout ll7 = (LinearLayout) view.findViewById(R.id.LL7);
            // The computed gap is applied as a left margin to these four slots only.
            setItemMargin(ll2);
            setItemMargin(ll3);
            setItemMargin(ll6);
            setItemMargin(ll7);

            Bundle bundle = getArguments();
            group = (PannelGroup) bundle.getSerializable("group");
            if (group == null) {
                return view;
            }
            List<HomeData.PromoItem> items = group.getItemObjList();
            if (items == null) {
                return view;
            }

            LinearLayout ll;
            TextView tv;
            ImageView iv;
            HomeData.PromoItem item;
            // A slot becomes visible only when an item exists for it, so a short page shows fewer
            // slots. Indexes above 7 match no branch, leave tv and iv null, and are not drawn. The
            // tag is the item's index, which onClick uses to find it again.
            for (int i = 0; i < items.size(); i++) {
                tv = null;
                iv = null;

                item = items.get(i);
                if (i == 0) {
                    ll = (LinearLayout) view.findViewById(R.id.LL1);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv1);
                    iv = (ImageView) view.findViewById(R.id.iv1);
                } else if (i == 1) {
                    ll = (LinearLayout) view.findViewById(R.id.LL2);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    ll.setVisibility(View.VISIBLE);
                    tv = (TextView) view.findViewById(R.id.tv2);
                    iv = (ImageView) view.findViewById(R.id.iv2);
                } else if (i == 2) {
                    ll = (LinearLayout) view.findViewById(R.id.LL3);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv3);
                    iv = (ImageView) view.findViewById(R.id.iv3);
                } else if (i == 3) {
                    ll = (LinearLayout) view.findViewById(R.id.LL4);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv4);
                    iv = (ImageView) view.findViewById(R.id.iv4);
                } else if (i == 4) {
                    ll = (LinearLayout) view.findViewById(R.id.LL5);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv5);
                    iv = (ImageView) view.findViewById(R.id.iv5);
                } else if (i == 5) {
                    ll = (LinearLayout) view.findViewById(R.id.LL6);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv6);
                    iv = (ImageView) view.findViewById(R.id.iv6);
                } else if (i == 6) {
                    ll = (LinearLayout) view.findViewById(R.id.LL7);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv7);
                    iv = (ImageView) view.findViewById(R.id.iv7);
                } else if (i == 7) {
                    ll = (LinearLayout) view.findViewById(R.id.LL8);
                    ll.setVisibility(View.VISIBLE);
                    ll.setTag(i);
                    ll.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv8);
                    iv = (ImageView) view.findViewById(R.id.iv8);
                }

                if (tv != null) {
                    tv.setText(item.getTitle());
                }
                if (iv != null) {
                    LocalImageLoader.display(item.getImage(), iv);
                }

            }

            return view;
        }

        private void setItemMargin(LinearLayout ll) {
            // The cast assumes each slot's parent is a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
            lp.setMargins(itemWidth, 0, 0, 0);
            ll.setLayoutParams(lp);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onClick(View v) {
            try {
                // Maps the tag back to its index in the group read in onCreateView. Any failure,
                // such as a missing tag or an out-of-range index, is swallowed, and the click does
                // nothing.
                int pos = Integer.parseInt(v.getTag().toString());
                HomeData.PromoItem item = group.getItemObjList().get(pos);
                handleItemClick(item);
            } catch (Throwable e) {
            }
        }

        private void handleItemClick(HomeData.PromoItem item) {
            String targetUid = "";
            String targetGroup = "";
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Item types are compared against string literals that hold the same values as the
            // PannelItemType constants.
            if (TextUtils.equals(item.getType(), "0")) {
                MediaPickerLauncher.openVideoPicker(activity);

            } else if (TextUtils.equals(item.getType(), "6")) {
                ReportStore.open(getActivity(), 998, 60000, true);
            } else if (TextUtils.equals(item.getType(), "8")) {
                EventBusHelper.register(new KWAtAllConsultantEvent(700));
            } else if (TextUtils.equals(item.getType(), "5")) {
                // A phrase-book item needs sceneType. Until setup has run, the click shows an
                // error toast and returns before the host is notified.
                if (sceneType == null) {
                    ToastUtils.showErrorToast(getContext(), new KidException("SceneType is NULL"));
                    return;
                }
                KWPhraseBookActivity.startActivity(activity, sceneType);
            } else if (TextUtils.equals(item.getType(), PannelItemType.TYPE_WEB_SHARE)) { // web share
                IMWebShareActivity.startActivity(activity, item.getLink());
            } else {

                // If the activity is not a PannelHost, the target ids stay as empty strings.
                // sceneType is passed even when it is null.
                if (activity instanceof PannelHost) {
                    PannelHost pannelHost = (PannelHost) activity;
                    targetUid = pannelHost.getTargetUid();
                    targetGroup = pannelHost.getTargetGroup();
                }
                Map<String, String> params = new HashMap<>();
                params.put("bbkf_target_uid", targetUid);
                params.put("bbkf_target_group", targetGroup);
                params.put("bbkf_scene_type", sceneType);
                ChatManager.getInstance().openLink(activity, item.getType(), item.getLink(), params);
            }
            // The host is notified after every branch except the two early returns, and the map it
            // receives is always null.
            if (activity instanceof PannelHost) {
                PannelHost pannelHost = (PannelHost) activity;
                pannelHost.onPannelItemClick(item.getType(), item.getLink(), null);
            }
        }

    }

    /**
     * A non-static inner class of the panel. Each loadPannel creates a new one and then supplies
     * its groups.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public List<PannelGroup> groups;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setImBottomPannelResponseGroupList(List<PannelGroup> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Reports zero pages until groups are set or when they are null, so the ViewPager
            // shows nothing before the data arrives.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fresh fragment from the group at this position. FragmentStatePagerAdapter
            // decides when existing pages are reused or recreated.
            return PannelItemFragment.newInstance(groups.get(position));
        }

    }

    /**
     * Type codes compared against HomeData.PromoItem.getType() in handleItemClick.
     */
    public interface PannelItemType {
        String TYPE_PHOTO = "0";
        String TYPE_TEXT = "1";
        String TYPE_PHRASE_BOOK = "5";
        String TYPE_CALL = "6";
        String TYPE_ALL_CONSULTANT = "8";
        String TYPE_EXTRA = "20000";
        String TYPE_WEB_SHARE = "10000";
    }

    /**
     * Optional interface for the hosting activity. handleItemClick checks for it with instanceof,
     * so activities that do not implement it still work.
     */
    public interface PannelHost {
        void onPannelItemClick(String type, String link, Map<String, String> map);

        String getTargetUid();

        String getTargetGroup();
    }

}
