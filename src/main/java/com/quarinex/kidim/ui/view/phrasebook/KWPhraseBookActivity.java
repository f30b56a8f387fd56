/*
 * Hosts two phrase-book tabs on one screen, a personal list shown first and a public list, and
 * swaps the matching fragment into a single container when a tab is tapped. Intent extras,
 * including the scene type put in by startActivity, are captured in saveState and handed to each
 * fragment as its arguments when it is created. The public fragment is created only when its tab
 * is first chosen. Both fragment instances are kept in fields and reused on later switches. Each
 * resume reports a page entry to Monitor.
 */
package com.quarinex.kidim.ui.view.phrasebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.kidim.ui.view.phrasebook.fragment.KWIndividualPhraseBookFragment;
import com.quarinex.kidim.ui.view.phrasebook.fragment.KWPublicPhraseBookFragment;
import com.quarinex.monitor.Monitor;

public class KWPhraseBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The scene type travels under the key im_sence_type, and the fragments receive it through the
     * arguments bundle.
     */
    public static void startActivity(Activity context, String imSenceType) {
        Intent intent = new Intent(context, KWPhraseBookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("im_sence_type", imSenceType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public Bundle arguments;
    public TextView publicTabText, individualTabText;
    public RelativeLayout individualTab, publicTab;
    public View publicLine, individualLine;
    public KWIndividualPhraseBookFragment individualFragment;
    public KWPublicPhraseBookFragment publicFragment;
    public TitleBarLayout titleBar;

    @Override
    public void saveState(Bundle outState) {
        if (getIntent() != null) {
            // Fills arguments from the launching intent's extras. initView passes this bundle to
            // the fragments, so it is still null there unless this method has already run.
            arguments = getIntent().getExtras();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_phrasebook;
    }

    @Override
    public void initView(View view) {
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitleRes(R.string.im_title_phrase);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publicTabText = findViewById(R.id.tv_kidim_public);
        individualTabText = findViewById(R.id.tv_kidim_individual);
        individualTab = findViewById(R.id.rl_kidim_phrasebook_tab_individual);
        publicTab = findViewById(R.id.rl_kidim_phrasebook_tab_public);
        individualLine = findViewById(R.id.v_kidim_phrasebook_tabbottomline_individual);
        publicLine = findViewById(R.id.v_kidim_phrasebook_tabbottomline_public);
        publicTab.setOnClickListener(this);
        individualTab.setOnClickListener(this);
//        初始化默认展示个人常用语
        if (individualFragment == null) {
            individualFragment = new KWIndividualPhraseBookFragment();
            individualFragment.setArguments(arguments);
        }
        // add puts the personal fragment into the empty container, and later tab taps use replace,
        // so only one fragment is attached to the container at a time.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_kidim_phrasebook_container, individualFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Text colours and underline visibility are set in opposite pairs so exactly one tab looks
        // selected.
        if (R.id.rl_kidim_phrasebook_tab_individual == v.getId()) {//          个人常用语 tab 选中,展示个人常用语 fragment
            individualTabText.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            publicTabText.setTextColor(getResources().getColor(R.color.kidim_121212));
            individualLine.setVisibility(View.VISIBLE);
            publicLine.setVisibility(View.INVISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_kidim_phrasebook_container, individualFragment).commit();
        } else if (R.id.rl_kidim_phrasebook_tab_public == v.getId()) {//公共常用语 tab 选中,展示公共常用语 fragment
            individualTabText.setTextColor(getResources().getColor(R.color.kidim_121212));
            publicTabText.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            individualLine.setVisibility(View.INVISIBLE);
            publicLine.setVisibility(View.VISIBLE);
            // Created once on first use; later taps reuse the same instance along with the
            // arguments it was given at that time.
            if (publicFragment == null) {
                publicFragment = new KWPublicPhraseBookFragment();
                publicFragment.setArguments(arguments);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_kidim_phrasebook_container, publicFragment).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        String pageKey = null;
        if (getIntent() != null) {
            // The referring page key is optional and stays null when the extra is absent; it is
            // passed last to Monitor as the page key.
            pageKey = getIntent().getStringExtra("key_refer_url");
        }
        // Only the page class, the onResume method name and the page key are specific to this
        // screen; the other arguments are fixed values.
        Monitor.onMonitorEnter(this,
                "com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookActivity",
                "com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookActivity",
                "onResume",
                false,
                new Object[]{},
                null,
                void.class,
                0,
                null,
                null,
                "",
                null,
                null,
                null,
                pageKey);
    }
}
