package com.quarinex.pos.model;

import java.io.Serializable;

public class PosOrderGiftModel implements Serializable {
}
