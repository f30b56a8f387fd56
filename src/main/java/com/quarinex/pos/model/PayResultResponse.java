/*
 * A serializable type with no fields or methods in it.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PayResultResponse implements Serializable {
}
