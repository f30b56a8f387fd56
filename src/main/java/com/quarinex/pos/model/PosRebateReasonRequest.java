/*
 * A Serializable class with an empty body: no fields or methods.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PosRebateReasonRequest implements Serializable {
}
