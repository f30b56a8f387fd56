package com.quarinex.material.model;

/**
 * A picture of a material: its url and its size in pixels (0 when unknown).
 */
public class MaterialPicContent extends MaterialContent {

    public String image;
    public int width;
    public int height;

    public MaterialPicContent() {
    }
}
