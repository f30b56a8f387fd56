package com.quarinex.pos.model;

import java.io.Serializable;

public class GetSystemParamsRequest implements Serializable {
}
