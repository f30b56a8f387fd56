package com.quarinex.pos.event;

/**
 * The return finished; the return screen clears its cart.
 */
public class ClearEvent {
}
