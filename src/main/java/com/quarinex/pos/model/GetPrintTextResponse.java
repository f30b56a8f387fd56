package com.quarinex.pos.model;

import java.io.Serializable;

public class GetPrintTextResponse implements Serializable {
}
