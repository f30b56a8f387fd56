package com.quarinex.pos.event;

/**
 * The cart was settled; the sale and return screens start a new one.
 */
public class ReInitEvent {
}
