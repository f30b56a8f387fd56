/*
 * A paged panel of action items: each page shows up to eight items in a PannelItemFragment, with a
 * row of dot indicators when there is more than one page. init stores the scene type in a static
 * field and derives a preferences key from the group id. It then builds pages from the cached
 * JSON, or from a built-in one-item default, and requests the current item list from
 * ChatApiClient. On success, items that need a newer app version are dropped and the rest are
 * split into pages of eight. The cache and the pages are replaced only if the serialized result
 * differs from what is cached. A tap dispatches on the item's type string and then notifies the
 * host activity when it implements PannelHost.
 */
package com.quarinex.kidim.ui.view;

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

import app.chat.ChatSdk;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.IMWebShareActivity;
import com.quarinex.kidim.ui.event.KWAtAllConsultantEvent;
import com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookActivity;

import callback.ResponseCallback;

import app.chat.util.AlbumHelper;

import app.device.ChatPrefs;
import density.DensityUtil;
import app.device.HashUtils;
import app.device.ToastUtils;

import app.event.EventBusHelper;

import image.LocalImageLoader;

import logging.Logger;

import app.model2.BannerResponse;

import app.push.AppVersionUtil;

import app.report.ChatCamera;

import chat.api2.ChatApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImBottomPannel extends LinearLayout {

    public ViewPager pannelViewPager;
    public LinearLayout pointLayout;
    public PagerAdapter pagerAdapter;
    /**
     * One dot per page, created only when there are two or more pages; the index of a dot matches
     * its page position.
     */
    public List<ImageView> pointImages;

    /**
     * init replaces this with the hashed group id, so each group caches its own item list.
     */
    public String spKey = "quarinex";

    public Context context;

    /**
     * Implemented by the host activity to supply the ids passed to ChatSdk.showMessage and to be
     * told of every handled tap.
     */
    public interface PannelHost {
        String getGroupId();

        String getTargetUid();

        void onItemClick(String content, String extra, Map<String, String> orderDetail);
    }

    /**
     * One page of items; it is Serializable so it can travel in the fragment's argument Bundle,
     * and it is also the element type of the cached JSON array.
     */
    public static class ItemGroup implements Serializable {
        public List<BannerResponse.AppBanner> itemObjList;

        public List<BannerResponse.AppBanner> getItemObjList() {
            return itemObjList;
        }

        public void setItemObjList(List<BannerResponse.AppBanner> itemObjList) {
            this.itemObjList = itemObjList;
        }

    }

    /**
     * Type strings compared in handleItemClick; any value not matched there, such as TYPE_ONE,
     * goes to ChatSdk.showMessage.
     */
    public interface PannelType {

        String TYPE_CAMERA = "0";
        String TYPE_ONE = "1";
        // 客服备用短语
        String TYPE_PHRASE_BOOK = "5";
        String TYPE_CONSULTANT = "6";
        // @所有顾问
        String TYPE_AT_ALL = "8";

        String TYPE_WEB_SHARE = "10000";

        String TYPE_SCENE_20000 = "20000";
    }

    /**
     * Static so the static fragment class can read it; it is shared by all panels, and the last
     * call to init sets it.
     */
    public static String sceneType;

    public ImBottomPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    // Removes items that require a newer app version than the installed one
    private void filterByAndroidVersion(BannerResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        if (response.getData().getItems() == null) {
            return;
        }
        // Items are collected first and removed afterwards, because removing from the list while
        // iterating over it would throw.
        List<BannerResponse.AppBanner> filterList = new ArrayList<>();
        for (BannerResponse.AppBanner group : response.getData().getItems()) {
            if (group == null) {
                continue;
            }
            // Items with an empty or non-numeric version are kept. For example, a required version
            // of 120 with 118 installed removes the item, while 118 with 120 installed keeps it. A
            // digit string too large for int makes parseInt throw, and the caller's catch then
            // skips the whole update.
            if (TextUtils.isEmpty(group.getAndroidVersion()) || !TextUtils.isDigitsOnly(group.getAndroidVersion())) {
                continue;
            }
            int v = Integer.parseInt(group.getAndroidVersion());
            if (AppVersionUtil.getVersionCode(context) < v) {
                filterList.add(group);
            }
        }
        response.getData().getItems().removeAll(filterList);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        View layout = LinearLayout.inflate(context, R.layout.im_bottom_pannel, null);
        // The inflated layout is added with match-parent size, so the findViewById calls below
        // search its children.
        this.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pannelViewPager = findViewById(R.id.pannelViewPager);
        pointLayout = findViewById(R.id.pointLL);
    }

    /**
     * Marks the dot at position as dark and all others as shallow; this does nothing with a single
     * page because no dots exist.
     */
    private void selectPoint(int position) {
        try {
            if (this.pointImages != null && this.pointImages.size() > 0) {
                for (int i = 0; i < this.pointImages.size(); i++) {
                    ImageView pointImage = this.pointImages.get(i);
                    if (i == position) {
                        pointImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_dark));
                    } else {
                        pointImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_shallow));
                    }
                }
            }
        } catch (Throwable t) {
        }
    }



    /**
     * Each call creates a new adapter, so every page fragment is rebuilt. Items are read from
     * preferences under spKey rather than passed in, and any failure is swallowed, leaving the
     * panel as far as it got.
     */
    private void loadPages(FragmentManager fm) {
        try {
            pagerAdapter = new PagerAdapter(fm);
            pannelViewPager.setAdapter(pagerAdapter);
            this.setVisibility(View.VISIBLE);
            String responseJson = ChatPrefs.getPreferenceValue(spKey, context);
            // The single default item has type "0", which handleItemClick treats as TYPE_CAMERA.
            String defaultJson = "[{\"itemObjList\":[{\"image\":\"https://images.example/bcc56d07-2a5a-4793-9546-095ee3cbbdb5\",\"link\":\"\",\"title\":\"照片\",\"type\":\"0\"}]}]";
            if (TextUtils.isEmpty(responseJson)) {
                responseJson = defaultJson;
            }
            List<ItemGroup> list = JSON.parseArray(responseJson, ItemGroup.class);
            int count = list.size();
            pointLayout.removeAllViews();
            if (this.pointImages != null) {
                this.pointImages.clear();
            }
            // For example, three pages give three dots, with the first one dark to match the page
            // shown first.
            if (count > 1) {
                this.pointImages = new ArrayList<ImageView>();
                for (int i = 0; i < count; i++) {
                    View point = LinearLayout.inflate(getContext(), R.layout.im_pannel_point, null);
                    ImageView pointImage = point.findViewById(R.id.pointIv);
                    if (i > 0) {
                        pointImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_shallow));
                    } else {
                        pointImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.im_icon_point_dark));
                    }
                    this.pointImages.add(pointImage);
                    pointLayout.addView(point);
                }
            }
            pagerAdapter.setImBottomPannelResponseGroupList(list);
        } catch (Throwable t) {
        }
    }

    /**
     * Call this after the view is inflated, passing the FragmentManager that should own the page
     * fragments. The cached pages appear first and may be replaced when the request returns.
     */
    public void init(String groupId, FragmentManager fm, ChatApiClient apiClient, String sceneType) {
        ImBottomPannel.sceneType = sceneType;
        spKey = HashUtils.md5Key(groupId);
        Logger.info("imbbbbbbbbbbbbbb:mSpKey=" + spKey);
        loadPages(fm);
        pannelViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only success is handled; on any other outcome the cached or default pages stay.
        apiClient.fetchByUrlRaw(groupId, new ResponseCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                try {
                    if (response == null || response.getData() == null) {
                        return;
                    }
                    filterByAndroidVersion(response);
                    List<BannerResponse.AppBanner> list = response.getData().getItems();
                    // An empty list, including one emptied by the version filter, keeps the
                    // current pages.
                    if (list == null || list == null || list.size() == 0) {
                        return;
                    }
                    // Split the items into pages of eight
                    List<ItemGroup> itemGroupList = new ArrayList<>();
                    ItemGroup itemGroup = null;
                    for (int i = 0; i < list.size(); i++) {
                        // A new page starts at every multiple of eight. For example, 19 items
                        // start pages at indices 0, 8 and 16, giving pages of 8, 8 and 3.
                        if (i % 8 == 0) {
                            itemGroup = new ItemGroup();
                            itemGroup.setItemObjList(new ArrayList<BannerResponse.AppBanner>());
                            itemGroupList.add(itemGroup);
                        }
                        itemGroup.getItemObjList().add(list.get(i));
                    }
                    String responseJsonNew = JSON.toJSONString(itemGroupList);
                    // Comparing the serialized JSON avoids recreating the adapter, which would
                    // rebuild the pages, when nothing has changed.
                    if (TextUtils.equals(responseJsonNew, ChatPrefs.getPreferenceValue(spKey, context))) {
                        Logger.info("imbbbbbbbbbbbbbb:没有发生变化，不重新刷");
                    } else {
                        Logger.info("imbbbbbbbbbbbbbb:发生变化，重新刷");
                        // The cache must be written before loadPages, because loadPages reads the
                        // item list from preferences.
                        ChatPrefs.putString2(getContext(), spKey, responseJsonNew);
                        loadPages(fm);
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * Shows one page of up to eight items, filling cells 1 to 8 in order and routing their taps to
     * handleItemClick.
     */
    public static class PannelItemFragment extends Fragment implements View.OnClickListener {

        public ItemGroup itemGroup;

        public int columnWidth = 0;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Splits the width left after 30 dp on each side and four 60 dp cells into three gaps.
            // For example, 360 px at density 1 gives (360 - 60 - 240) / 3 = 20 px. It is computed
            // in onCreate so it is ready when onCreateView applies the margins.
            columnWidth = (getResources().getDisplayMetrics().widthPixels
                    - DensityUtil.dip2px(getContext(), 30) * 2
                    - DensityUtil.dip2px(getContext(), 60) * 4) / 3;
            getArguments();
        }

        /**
         * The group is passed through the arguments so it is still available when the fragment is
         * recreated.
         */
        public static PannelItemFragment newInstance(ItemGroup itemGroup) {
            Bundle args = new Bundle();
            PannelItemFragment fragment = new PannelItemFragment();
            args.putSerializable("group", itemGroup);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.im_bottom_pannel_item, container, false);
            LinearLayout LL2 = (LinearLayout) view.findViewById(R.id.LL2);
            LinearLayout LL3 = (LinearLayout) view.findViewById(R.id.LL3);
            LinearLayout LL6 = (LinearLayout) view.findViewById(R.id.LL6);
            LinearLayout LL7 = (LinearLayout) view.findViewById(R.id.LL7);
            // The gap becomes the left margin of cells 2, 3, 6 and 7; the casts require their
            // parent to be a RelativeLayout.
            applyMargin(LL2);
            applyMargin(LL3);
            applyMargin(LL6);
            applyMargin(LL7);
            // Kept in a field so onClick can map a cell's tag back to its item.
            itemGroup = (ItemGroup) getArguments().getSerializable("group");
            if (itemGroup == null) {
                return view;
            }
            List<BannerResponse.AppBanner> bannerList = itemGroup.getItemObjList();
            if (bannerList == null) {
                return view;
            }
            // Item i makes cell i + 1 visible, tags it with i and routes its taps here. Items past
            // the eighth have no cell and are not shown, and cells without an item keep the
            // visibility set in the layout.
            for (int i = 0; i < bannerList.size(); i++) {
                LinearLayout LL = null;
                TextView tv = null;
                ImageView iv = null;
                BannerResponse.AppBanner appBanner = bannerList.get(i);
                if (i == 0) {
                    LL = (LinearLayout) view.findViewById(R.id.LL1);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv1);
                    iv = (ImageView) view.findViewById(R.id.iv1);
                } else if (i == 1) {
                    LL = (LinearLayout) view.findViewById(R.id.LL2);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    LL.setVisibility(View.VISIBLE);
                    tv = (TextView) view.findViewById(R.id.tv2);
                    iv = (ImageView) view.findViewById(R.id.iv2);
                } else if (i == 2) {
                    LL = (LinearLayout) view.findViewById(R.id.LL3);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv3);
                    iv = (ImageView) view.findViewById(R.id.iv3);
                } else if (i == 3) {
                    LL = (LinearLayout) view.findViewById(R.id.LL4);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv4);
                    iv = (ImageView) view.findViewById(R.id.iv4);
                } else if (i == 4) {
                    LL = (LinearLayout) view.findViewById(R.id.LL5);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv5);
                    iv = (ImageView) view.findViewById(R.id.iv5);
                } else if (i == 5) {
                    LL = (LinearLayout) view.findViewById(R.id.LL6);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv6);
                    iv = (ImageView) view.findViewById(R.id.iv6);
                } else if (i == 6) {
                    LL = (LinearLayout) view.findViewById(R.id.LL7);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv7);
                    iv = (ImageView) view.findViewById(R.id.iv7);
                } else if (i == 7) {
                    LL = (LinearLayout) view.findViewById(R.id.LL8);
                    LL.setVisibility(View.VISIBLE);
                    LL.setTag(i);
                    LL.setOnClickListener(this);
                    tv = (TextView) view.findViewById(R.id.tv8);
                    iv = (ImageView) view.findViewById(R.id.iv8);
                }
                if (tv != null) {
                    tv.setText(appBanner.getTitle());
                }
                if (iv != null) {
                    LocalImageLoader.load(appBanner.getImage(), iv);
                }
            }
            return view;
        }

        private void applyMargin(LinearLayout linearLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(columnWidth, 0, 0, 0);
            linearLayout.setLayoutParams(layoutParams);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onClick(View v) {
            try {
                // The tag holds the item index set in onCreateView; any failure here, such as a
                // missing itemGroup, is swallowed.
                int position = Integer.parseInt(v.getTag().toString());
                BannerResponse.AppBanner appBanner = itemGroup.getItemObjList().get(position);
                handleItemClick(appBanner);
            } catch (Throwable t) {
            }
        }

        /**
         * Does nothing without an activity. The PannelHost callback at the end runs for every type
         * except the phrase-book case with a null sceneType, which returns early.
         */
        private void handleItemClick(BannerResponse.AppBanner appBanner) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (TextUtils.equals(appBanner.getType(), PannelType.TYPE_CAMERA)) {
                // 照片
                AlbumHelper.openPreview(activity);
            } else if (TextUtils.equals(appBanner.getType(), PannelType.TYPE_CONSULTANT)) {
                ChatCamera.open(activity, 998, 60000, true);
            } else if (TextUtils.equals(appBanner.getType(), PannelType.TYPE_AT_ALL)) {
                // 提醒所有顾问
                EventBusHelper.register(new KWAtAllConsultantEvent(700));
            } else if (TextUtils.equals(appBanner.getType(), PannelType.TYPE_PHRASE_BOOK)) {
                // 顾问备用短语
                if (sceneType == null) {
                    ToastUtils.showErrorToast(getContext(), new KidException("SceneType is NULL"));
                    return;
                }
                KWPhraseBookActivity.startActivity(activity, sceneType);
            } else if (TextUtils.equals(appBanner.getType(), PannelType.TYPE_WEB_SHARE)) {
                IMWebShareActivity.startActivity(activity, appBanner.getLink());
            } else {
                // Empty ids are sent when the activity is not a PannelHost; sceneType may be null
                // here.
                String targetUid = "";
                String groupId = "";

                if (activity instanceof PannelHost) {
                    PannelHost host = (PannelHost) activity;
                    targetUid = host.getTargetUid();
                    groupId = host.getGroupId();
                }

                Map<String, String> orderDetail = new HashMap<>();
                orderDetail.put("im_target_uid", targetUid);
                orderDetail.put("im_target_group", groupId);
                orderDetail.put("im_scene_type", sceneType);
                ChatSdk.getInstance().showMessage(activity, appBanner.getType(), appBanner.getLink(), orderDetail);
            }
            if (activity instanceof PannelHost) {
                ((PannelHost) activity).onItemClick(appBanner.getType(), appBanner.getLink(), null);
            }
        }
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        public List<ItemGroup> groupList;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages until a list is supplied.
            return groupList == null ? 0 : groupList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from its group.
            return PannelItemFragment.newInstance(groupList.get(position));
        }

        public void setImBottomPannelResponseGroupList(List<ItemGroup> groupList) {
            this.groupList = groupList;
            // Tells the ViewPager to rebuild its pages from the new list.
            this.notifyDataSetChanged();
        }

    }

}
