package com.quarinex.component.eventbus;

/**
 * Posted when what the web pages show depends on has changed (the chosen store); open pages reload.
 */
public class H5RefreshEvent {
}
