package com.quarinex.printer.base.model;

/**
 * Where a printed line sits on the paper.
 */
public enum LocationType {
    LEFI, MIDDLE, RIGHT
}
