package com.quarinex.pos.event;

/**
 * A payment or order was cancelled; the screens behind the cashier close or reload.
 */
public class CancelEvent {
}
