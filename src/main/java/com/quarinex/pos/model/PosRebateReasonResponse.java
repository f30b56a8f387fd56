/*
 * An empty Serializable class; it declares no members at all.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PosRebateReasonResponse implements Serializable {
}
