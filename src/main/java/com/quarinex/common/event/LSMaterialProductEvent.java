package com.quarinex.common.event;

/**
 * Posted when the chosen store changes, so the product material lists load again for it.
 */
public class LSMaterialProductEvent {
}
