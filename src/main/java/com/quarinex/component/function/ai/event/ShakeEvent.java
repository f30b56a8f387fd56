package com.quarinex.component.function.ai.event;

/**
 * Posted when the phone is shaken.
 */
public class ShakeEvent {
}
