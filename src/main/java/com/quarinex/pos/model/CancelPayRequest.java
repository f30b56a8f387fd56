package com.quarinex.pos.model;

import java.io.Serializable;

public class CancelPayRequest implements Serializable {
}
