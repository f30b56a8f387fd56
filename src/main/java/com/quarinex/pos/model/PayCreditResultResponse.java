/*
 * A serializable type that has no fields or methods itself.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class PayCreditResultResponse implements Serializable {
}
