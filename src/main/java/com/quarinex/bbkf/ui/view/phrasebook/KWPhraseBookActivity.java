/*
 * Hosts a two-tab phrase screen. startActivity packs a scene type into the launch intent,
 * readIntentExtras keeps the extras bundle in args, and initView sets up the title bar and both
 * tabs and places the individual-phrase fragment in the container. Taps on either tab go to
 * onClick, which recolours the tab labels, shows only that tab's underline and swaps the matching
 * fragment into the same container. Both fragments are handed the same args bundle, and onResume
 * reports each visit to Monitor.
 */
package com.quarinex.bbkf.ui.view.phrasebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.bbkf.ui.view.TitleBarLayout;
import com.quarinex.bbkf.ui.view.phrasebook.fragment.KWIndividualPhraseBookFragment;
import com.quarinex.bbkf.ui.view.phrasebook.fragment.KWPublicPhraseBookFragment;
import com.quarinex.monitor.Monitor;

public class KWPhraseBookActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarLayout titleBar;
    private TextView tvPublic;
    private TextView tvIndividual;
    private RelativeLayout rlIndividualTab;
    private RelativeLayout rlPublicTab;
    private View viewIndividualLine;
    private View viewPublicLine;

    private KWIndividualPhraseBookFragment individualFragment;
    private KWPublicPhraseBookFragment publicFragment;

    /**
     * Extras from the launch intent, passed unchanged as arguments to both fragments; it stays
     * null when there is no intent, and the fragments then get null arguments.
     */
    private Bundle args;

    /**
     * Launch helper: the scene type travels under the "bbkf_sence_type" key and reaches the
     * fragments through args.
     */
    public static void startActivity(Activity ctx, String sencetype) {
        Intent intent = new Intent(ctx, KWPhraseBookActivity.class);
        Bundle args = new Bundle();
        args.putString("bbkf_sence_type", sencetype);
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

    @Override
    public void readIntentExtras(Bundle bundle) {
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_activity_phrasebook;
    }

    @Override
    public void initView(View mRoot) {

        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitleRes(R.string.im_title_phrase);
        titleBar.setIconResource(R.drawable.icon_back);
        titleBar.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPublic = findViewById(R.id.tv_kidim_public);
        tvIndividual = findViewById(R.id.tv_kidim_individual);

        rlIndividualTab = findViewById(R.id.rl_kidim_phrasebook_tab_individual);
        rlPublicTab = findViewById(R.id.rl_kidim_phrasebook_tab_public);

        viewIndividualLine = findViewById(R.id.v_kidim_phrasebook_tabbottomline_individual);
        viewPublicLine = findViewById(R.id.v_kidim_phrasebook_tabbottomline_public);

        rlPublicTab.setOnClickListener(this);
        rlIndividualTab.setOnClickListener(this);

        // args must already be filled when initView runs, because it is attached to the fragment
        // only here, when the fragment is first created; the null check keeps a single instance
        // that onClick later swaps back in.
        if (individualFragment == null) {
            individualFragment = new KWIndividualPhraseBookFragment();
            individualFragment.setArguments(args);
        }
        // The individual fragment is added, not replaced, as the starting content of the container
        // before any tab is tapped.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_kidim_phrasebook_container, individualFragment);
        ft.commit();
    }

    @Override
    public void initData(Bundle bundle) {

    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The individual tab turns pink with a visible underline while the public tab goes back to
        // dark text; replace then removes whatever fragment is in the container and puts the kept
        // individual instance back.
        if (R.id.rl_kidim_phrasebook_tab_individual == id) {// 个人
            tvIndividual.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            tvPublic.setTextColor(getResources().getColor(R.color.kidim_121212));
            viewIndividualLine.setVisibility(View.VISIBLE);
            viewPublicLine.setVisibility(View.INVISIBLE);

            FragmentTransaction ft0 = getSupportFragmentManager().beginTransaction();
            ft0.replace(R.id.fl_kidim_phrasebook_container, individualFragment).commit();

        } else if (R.id.rl_kidim_phrasebook_tab_public == id) {// 公共
            tvIndividual.setTextColor(getResources().getColor(R.color.kidim_121212));
            tvPublic.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            viewIndividualLine.setVisibility(View.INVISIBLE);
            viewPublicLine.setVisibility(View.VISIBLE);

            // The public fragment is built only on the first tap of its tab and then kept in the
            // field, so later tab switches reuse it with the args it got at creation.
            if (publicFragment == null) {
                publicFragment = new KWPublicPhraseBookFragment();
                publicFragment.setArguments(args);
            }
            FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
            ft1.replace(R.id.fl_kidim_phrasebook_container, publicFragment).commit();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs an entry for this screen under its class name and the onResume method,
        // with the referring URL from the "key_refer_url" extra, or null when there is no intent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookActivity",
                "com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
