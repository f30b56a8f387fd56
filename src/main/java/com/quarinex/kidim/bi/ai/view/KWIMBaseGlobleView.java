/*
 * Base floating overlay that inflates a subclass layout into itself and caches its child views in
 * public fields for subclasses to drive.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.kidim.R;

public abstract class KWIMBaseGlobleView extends FrameLayout {

    public boolean playing = false;
    public ImageView globleImage;
    public TextView nameText;
    public TextView subtitleText;
    public ImageView stateImage;
    public ImageView closeImage;
    public View mainLayout;
    public View titleLayout;
    public ImageView playingImage;
    public ImageView circleImage;
    public View shrinkLayout;

    public KWIMBaseGlobleView(@NonNull Context context) {
        this(context, null);
    }

    public KWIMBaseGlobleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside the superclass constructor chain, before subclass field
        // initializers and constructor bodies, so getLayoutId must return a value that needs no
        // subclass state; the child-view fields are set by the time a subclass constructor body
        // runs.
        initViews(context);
    }

    public void initViews(Context context){
        // Inflating with this as root attaches the layout as children, so the lookups that follow
        // search it; an id missing from the layout leaves its field null.
        inflate(context, getLayoutId(), this);
        mainLayout = findViewById(R.id.globle_main);
        titleLayout = findViewById(R.id.title_layout);
        globleImage = findViewById(R.id.globle_img);
        nameText = findViewById(R.id.globle_name);
        subtitleText = findViewById(R.id.subtitle);
        stateImage = findViewById(R.id.globle_state);
        closeImage = findViewById(R.id.globle_colse);
        playingImage = findViewById(R.id.globle_playing);
        circleImage = findViewById(R.id.circle_img);
        shrinkLayout = findViewById(R.id.shrink_layout);
    }

    public abstract int getLayoutId();
}
