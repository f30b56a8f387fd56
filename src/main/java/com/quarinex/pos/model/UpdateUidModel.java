/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class UpdateUidModel implements Serializable {
}
