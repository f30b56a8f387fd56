/*
 * Shows a consultant's fans in a hosted fragment, with a title-bar toggle for batch group creation
 * and a right-side filter drawer. GrayPresenter decides through showGrayType whether group
 * creation is allowed. FansFilterPresenter fills the filter adapter, and its success or error also
 * decides whether the drawer may open. The fragment is driven by integer codes passed to
 * switchFansType. It reports back over the event bus: a fans count updates the title, and a
 * create-group event carries the fan models whose selected members become a group request.
 */
package com.quarinex.kidim.bi.consultantfans.activity;

import android.os.Bundle;

import app.event.EventBusHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.consultantfans.adapter.KWIMOptionViewAdapter;
import com.quarinex.kidim.bi.consultantfans.event.KWIMCreateGroupChatWithFansEvent;
import com.quarinex.kidim.bi.consultantfans.event.KWIMFansNumberEvent;
import com.quarinex.kidim.bi.consultantfans.fragment.KWIMConsultantFansFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import action.ActionItem;
import im.action.ActionFactory;
import callback.ResponseCallback;
import util.ViewClickHelper;
import chat.model.ConditionItem;
import chat.model.GroupMember;
import app.chat.presenter.FansFilterPresenter;
import app.chat.presenter.FansFilterView;
import app.chat.presenter.GrayPresenter;
import app.chat.presenter.GrayView;
import app.group.GroupChatView;
import app.im.model.UserIdentity;
import app.api2.ModelRegistry;
import app.chat.util.UserCardHelper;
import app.device.ToastUtils;

public class KWIMConsultantFansActivity extends BaseActivity implements GrayView,
        FansFilterView, View.OnClickListener {
    public TitleBarLayout titleBar;
    public KWIMConsultantFansFragment fansFragment;
    public ImageView filterIcon;
    public TextView rightActionText;
    public LinearLayout bottomBar;
    public CheckBox selectAllCheckBox;
    public RelativeLayout selectAllLayout;
    public Button createGroupButton;
    public DrawerLayout filterDrawer;
    public RecyclerView filterList;
    public Button resetFilterButton;
    public Button sureFilterButton;
    public KWIMOptionViewAdapter filterAdapter;
    public GrayPresenter fansPresenter;
    public FansFilterPresenter groupPresenter;
    /**
     * Becomes true only when filter conditions arrive and false on a filter error; until then the
     * filter icon does nothing.
     */
    public boolean hasFans;
    /**
     * Stays false until the gray check reports in, so an early tap on create group shows the
     * no-authority toast.
     */
    public boolean canCreateGroup;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The title starts with a count of 0 and is reformatted with the real number when a
        // KWIMFansNumberEvent arrives.
        titleBar.setTitle(String.format(getString(R.string.im_my_fans), 0));
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        if (fansPresenter != null) {
            // Both calls are asynchronous; their results come back through showGrayType,
            // showFilterConfig or showFilterError.
            fansPresenter.checkGray();
        }
        if (groupPresenter != null) {
            groupPresenter.loadFilterConfig();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_my_fan;
    }

    @Override
    public void initView(View view) {
        titleBar = findViewById(R.id.tbl_kidim_fans_top);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        ActionItem rightAction = ActionFactory.createTextAction();
        ActionItem filterAction = ActionFactory.createImageAction();
        titleBar.addAction(filterAction);
        titleBar.addAction(rightAction);
        // The views are taken from the action items after they are added; onClick tells them apart
        // only by their ids, tv_kidim_right_action and iv_kidim_image_action.
        rightActionText = (TextView) rightAction.getView();
        filterIcon = (ImageView) filterAction.getView();
        rightActionText.setOnClickListener(this);
        filterIcon.setOnClickListener(this);

        bottomBar = findViewById(R.id.ll_im_fan_bottom);
        selectAllCheckBox = findViewById(R.id.cb_im_select_all_fan);
        selectAllLayout = findViewById(R.id.rl_kidim_select_all_fans);
        selectAllLayout.setOnClickListener(this);
        createGroupButton = findViewById(R.id.btn_im_fans_create_new_group);
        ViewClickHelper.setOnClickListener(createGroupButton, this);

        filterDrawer = findViewById(R.id.dl_kidim_fans_filter);
        filterDrawer.setDrawerElevation(0);
        // Keeps the filter icon in step with the drawer: red while it is open, gray once it is
        // closed.
        filterDrawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                filterIcon.setImageResource(R.drawable.im_icon_filter_gray);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                filterIcon.setImageResource(R.drawable.im_icon_filter_red);
            }
        });
        filterList = findViewById(R.id.rv_kidim_fans_filter);
        resetFilterButton = findViewById(R.id.btn_kidim_reset_filter_option);
        sureFilterButton = findViewById(R.id.btn_kidim_sure_filter_option_result);
        resetFilterButton.setOnClickListener(this);
        sureFilterButton.setOnClickListener(this);

        filterList.setLayoutManager(new LinearLayoutManager(this));
        filterAdapter = new KWIMOptionViewAdapter(this);
        filterList.setAdapter(filterAdapter);

        fansFragment = new KWIMConsultantFansFragment();
        // Allowing state loss lets the transaction commit even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_im_my_fan_content, fansFragment).commitAllowingStateLoss();
    }

    private void toggleBatchMode() {
        // The current mode is read from the bottom bar's visibility rather than kept in a field.
        // For example, a visible bar is hidden, the text returns to im_create_group and the
        // fragment gets 0; a hidden bar is shown, the text becomes im_cancel and the fragment gets
        // 1.
        boolean previous = bottomBar.getVisibility() == View.VISIBLE;
        bottomBar.setVisibility(previous ? View.GONE : View.VISIBLE);
        rightActionText.setText(previous ? R.string.im_create_group : R.string.im_cancel);
        // Select-all is cleared on every toggle, so a new batch session never starts with
        // everything checked.
        selectAllCheckBox.setChecked(false);
        // 1 enters batch selection mode, 0 leaves it
        fansFragment.switchFansType(previous ? 0 : 1);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_kidim_right_action) {
            toggleBatchMode();
        } else if (vId == R.id.iv_kidim_image_action) {
            if (hasFans) {
                // The drawer opens only after filter conditions have loaded; otherwise the tap is
                // ignored.
                filterDrawer.openDrawer(Gravity.END, true);
            }
        } else if (vId == R.id.btn_kidim_reset_filter_option) {
            // Reset only clears the drawer's selection. The fragment keeps its current filter
            // until the confirm button is pressed.
            filterAdapter.clearSelection();
        } else if (vId == R.id.btn_kidim_sure_filter_option_result) {
            if (fansFragment != null) {
                HashMap<String, List<String>> options = filterAdapter.getSelectedOptions();
                if (options != null) {
                    try {
                        fansFragment.applyFilter(options);
                    } catch (Exception e) {
                    }
                }
            }
            // The drawer closes whether or not the options were passed to the fragment.
            filterDrawer.closeDrawer(Gravity.END, true);
        } else if (vId == R.id.rl_kidim_select_all_fans) {
            // The checkbox is flipped first, and its new state picks the code: 2 when it is now
            // checked, 4 when it is not.
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
            fansFragment.switchFansType(selectAllCheckBox.isChecked() ? 2 : 4);
        } else if (vId == R.id.btn_im_fans_create_new_group) {
            if (canCreateGroup) {
                // The progress shown here is hidden only in the create-group event handler, on
                // every path it takes.
                showLoadingProgress();
                // Disabled to block repeated taps. A failed or unsent group request, or onResume,
                // enables it again.
                createGroupButton.setEnabled(false);
                fansFragment.switchFansType(3);
            } else {
                ToastUtils.showMessage(this, getString(R.string.im_has_no_create_group_authority));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fansPresenter = new GrayPresenter();
        fansPresenter.attach(this);

        groupPresenter = new FansFilterPresenter();
        groupPresenter.attach(this);
        // the fans page reports the fans count as a KWIMFansNumberEvent
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (fansPresenter != null) {
            fansPresenter.detach();
        }
        if (groupPresenter != null) {
            groupPresenter.detach();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void showGrayType(boolean isCanCreateGroup) {
        this.canCreateGroup = isCanCreateGroup;
    }

    @Override
    public void showFilterConfig(List<ConditionItem> filterData) {
        // Any successful config response counts as having fans, even an empty list.
        hasFans = true;
        filterAdapter.addItems(filterData);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilterError() {
        hasFans = false;
    }

    public void onEventMainThread(KWIMFansNumberEvent event) {
        if (event != null) {
            titleBar.setTitle(String.format(getString(R.string.im_my_fans), event.getFansNumber()));
        }
    }

    public void onEventMainThread(KWIMCreateGroupChatWithFansEvent event) {
        if (event != null) {
            // Only non-null, selected members become identities, each with identity type 0. For
            // example, three models holding one null, one unselected and one selected give a
            // single identity.
            List<GroupMember> models = event.getFanModels();
            List<UserIdentity> identities = new ArrayList<>();
            for (GroupMember item : models) {
                if (item != null && item.isSelected()) {
                    UserIdentity id = new UserIdentity();
                    id.setUid(item.getFansUid());
                    id.setUserIdentity(0);
                    identities.add(id);
                }

            }
            // An empty selection or a missing GroupChatView skips the request and falls through to
            // the two lines after this block, which hide the progress and re-enable the button.
            if (!identities.isEmpty()) {
                GroupChatView v = ModelRegistry.getSingleton(GroupChatView.class);
                if (v != null) {
                    v.sendGroupMessages(this, identities, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoadingProgress();
                            // The success data is used as the business key in the group page URL
                            // only when it is a String; any other type just hides the progress.
                            if (data instanceof String) {
                                UserCardHelper.openUrl(KWIMConsultantFansActivity.this,
                                        String.format("https://app.mall.example?cmd=imgroup&businesskey=%s", data));
                            }
                        }

                        @Override
                        public void onFail(KidException e) {
                            hideLoadingProgress();
                            createGroupButton.setEnabled(true);
                        }
                    });
                    // Returning here leaves hiding the progress and re-enabling the button to the
                    // callback.
                    return;
                }
            }
            hideLoadingProgress();
            createGroupButton.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the views are bound. Re-enabling here releases the
        // lock set by the create-group tap.
        if (createGroupButton != null) {
            createGroupButton.setEnabled(true);
        }
        // Report page entry to the monitor
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.consultantfans.activity.KWIMConsultantFansActivity",
                "com.quarinex.kidim.bi.consultantfans.activity.KWIMConsultantFansActivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
