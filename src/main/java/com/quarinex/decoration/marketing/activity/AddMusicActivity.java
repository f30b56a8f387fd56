/*
 * A form screen with no presenter. It fills the two fields from the music passed in, or from an
 * empty one. On save it checks both trimmed fields, writes them into that same object, posts it on
 * the event bus and closes. Nothing is written when a check fails, and only save posts the event.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.material.model.MusicInfo;

import app.event.EventBusHelper;
import musicevent.MusicSelectEvent;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * The background music of a vote, opened with "music" (the music so far, may be absent): its
 * name and link; 保存 posts a MusicSelectEvent, which the vote screen waits for.
 */
@Route(path = "mateial_add_music")
public class AddMusicActivity extends BSBaseActivity {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.et_music_title)
    public EditText etMusicTitle;
    @BindView(R2.id.et_music_url)
    public EditText etMusicUrl;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    public MusicInfo music;

    @Override
    public ExBasePresenter createPresenter() {
        // No presenter is used; all the work runs in the activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_add_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "背景音乐", null, true);
        music = (MusicInfo) getIntent().getSerializableExtra("music");
        // Without the extra, a new MusicInfo is used, so save always has an object to fill.
        if (music == null) {
            music = new MusicInfo();
        }
        etMusicTitle.setText(music.getMusic_title());
        etMusicUrl.setText(music.getMusic_url());
        tvSave.setOnClickListener(v -> {
            // Checks run on trimmed text, so blank or spaces-only input is rejected; the name is
            // checked first, so at most one toast shows per tap.
            if (TextUtils.isEmpty(etMusicTitle.getText().toString().trim())) {
                showToast("请输入音乐名称");
                return;
            }
            if (TextUtils.isEmpty(etMusicUrl.getText().toString().trim())) {
                showToast("请输入音乐链接");
                return;
            }
            // The trimmed values, not the raw text, are stored.
            music.setMusic_title(etMusicTitle.getText().toString().trim());
            music.setMusic_url(etMusicUrl.getText().toString().trim());
            MusicSelectEvent event = new MusicSelectEvent();
            event.setMusic(music);
            EventBusHelper.post(event);
            // The screen closes only after the event is posted.
            closeView();
        });
    }
}
