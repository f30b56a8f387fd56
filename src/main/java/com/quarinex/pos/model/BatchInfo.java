package com.quarinex.pos.model;

import java.io.Serializable;

public class BatchInfo implements Serializable {
}
