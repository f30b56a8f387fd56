package com.quarinex.kidim.base.remind;

/**
 * Posted when the app comes back to the foreground, so open chats can catch up.
 */
public class KWIMAppResumeEvent {
}
