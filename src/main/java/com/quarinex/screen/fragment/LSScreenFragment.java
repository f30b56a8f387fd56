/*
 * Fragment that shows a web page in a child container under a title bar, which the URL can ask to
 * hide. onActivityCreated reads the URL from its arguments and has the presenter build the web
 * fragment, which comes back through showH5Fragment. It then sets up the title bar and applies
 * hideTitle. The resulting titleHidden flag picks dark or light status bar text on resume and when
 * the fragment is shown again.
 */
package com.quarinex.screen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.h5.BaseH5Fragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.screen.R;
import com.quarinex.screen.R2;
import com.quarinex.screen.presenter.LSScreenContract;
import com.quarinex.screen.presenter.LSScreenPresenter;

import route.Route;

import titlebar.TitleBarHelper;

import appsetup.UrlQueryUtils;

import statusbar.StatusBarHelper;

@Route(path = "board")
public class LSScreenFragment extends BSBaseFragment<LSScreenContract.View, LSScreenPresenter> implements LSScreenContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    public boolean titleHidden;
    public BaseH5Fragment h5Fragment;

    public FragmentManager childFragmentManager;
    public String url;

    @Override
    public void showH5Fragment(BaseH5Fragment h5Fragment) {
        this.h5Fragment = h5Fragment;
        childFragmentManager = getChildFragmentManager();
        // commitAllowingStateLoss lets the swap go through even after state has been saved, but
        // the swap can then be lost if that state is restored.
        childFragmentManager.beginTransaction().replace(R.id.fragment, h5Fragment).commitAllowingStateLoss();

    }

    @Override
    public LSScreenPresenter createPresenter() {
        return new LSScreenPresenter();
    }

    public void applyHideTitle(String url){
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // Only a hideTitle value of exactly 1 hides the bar; hideTitle=0 or no such parameter
        // leaves it visible.
        titleHidden = TextUtils.equals(UrlQueryUtils.getUrlParam(url, "hideTitle"), "1");
        if (titleHidden) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("UkFXX1BBVEg");
        }
        // The URL is still passed to the presenter when it is null, which happens when the
        // arguments or that key are absent.
        presenter.openUrl(url);
        StatusBarHelper.setStatusBarBackground(getActivity(), titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, getActivity(), "业绩看板", null, false);
        applyHideTitle(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        // Being shown again with a hidden title picks dark mode; being hidden, or being shown with
        // a visible title, picks light mode.
        if (!hidden && titleHidden) {
            StatusBarHelper.setDarkMode(getActivity());
        } else {
            StatusBarHelper.setLightMode(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        if(titleHidden){
            StatusBarHelper.setDarkMode(getActivity());
        }else{
            StatusBarHelper.setLightMode(getActivity());
        }
    }

}
