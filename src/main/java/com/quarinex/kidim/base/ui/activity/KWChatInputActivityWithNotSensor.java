package com.quarinex.kidim.base.ui.activity;

import com.quarinex.kidim.ui.base.BaseActivity;

/**
 * The chat screens that have an input bar but play no voice messages, so they leave out the
 * proximity sensor and audio routing of KWSensorActivity.
 */
public abstract class KWChatInputActivityWithNotSensor extends BaseActivity {
}
