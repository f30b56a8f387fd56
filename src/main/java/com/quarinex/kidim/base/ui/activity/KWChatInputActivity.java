package com.quarinex.kidim.base.ui.activity;

/**
 * The layer of the chat screens between the audio/sensor handling (KWSensorActivity) and the
 * common chat screen: the screens that have an input bar.
 */
public abstract class KWChatInputActivity extends KWSensorActivity {
}
