package com.quarinex.pos.model;

import java.io.Serializable;

public class CheckCenterWaterNoResponse implements Serializable {
}
