package com.quarinex.decoration.marketing.event;

/**
 * Posted when the group invite is switched off: the promotion drops its invite data.
 */
public class CloseInviteDataEvent {
}
