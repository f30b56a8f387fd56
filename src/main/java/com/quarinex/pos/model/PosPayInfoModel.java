package com.quarinex.pos.model;

import java.io.Serializable;

public class PosPayInfoModel implements Serializable {
}
