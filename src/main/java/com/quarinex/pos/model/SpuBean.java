package com.quarinex.pos.model;

import java.io.Serializable;

public class SpuBean implements Serializable {
}
