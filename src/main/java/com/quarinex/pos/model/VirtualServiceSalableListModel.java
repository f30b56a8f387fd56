package com.quarinex.pos.model;

import java.io.Serializable;

public class VirtualServiceSalableListModel implements Serializable {
}
