package com.quarinex.pos.model;

import java.io.Serializable;

public class HandDiscountCheckRequest implements Serializable {
}
