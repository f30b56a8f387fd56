/*
 * Recorder button variant whose override switches the inherited hold-to-talk recording to speech
 * recognition, delivering recognized text instead of an audio file.
 */
package com.quarinex.bbkf.base.ui.audio;

import android.content.Context;
import android.util.AttributeSet;

public class KWAIAudioRecorderButton extends KWAudioRecorderButton {

    public KWAIAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWAIAudioRecorderButton(Context context) {
        super(context);
    }

    @Override
    public boolean isAiRecorderMode(){
        return true;
    }
}
