package com.quarinex.pos.model;

import java.io.Serializable;

public class CreatOrder4PosResponse implements Serializable {
}
