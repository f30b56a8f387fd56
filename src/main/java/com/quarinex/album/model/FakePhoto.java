package com.quarinex.album.model;

/**
 * An empty cell that pads a date group to whole rows in the titled grid.
 */
public class FakePhoto extends Photo {
}
