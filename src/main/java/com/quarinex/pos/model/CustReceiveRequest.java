package com.quarinex.pos.model;

import java.io.Serializable;

public class CustReceiveRequest implements Serializable {
}
