package com.quarinex.kidim.base.ui.audio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 录音按钮，只支持长按 录音结果以文本形式返回
 */
public class KWAIAudioRecorderButton extends KWAudioRecorderButton {

    public KWAIAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWAIAudioRecorderButton(Context context) {
        super(context);
    }

    /**
     * Returning true makes the base constructor build a SpeechRecognizer, so results arrive as
     * text rather than as a file.
     */
    @Override
    public boolean isAiMode() {
        return true;
    }

}
