package com.quarinex.decoration.editer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop goods that match a spec product query.
 */
public class QueryGoodsResponse implements Serializable {

    public static class Exists implements Serializable {
    }

    public static class QueryGoodsResult implements Serializable {
    }
}
