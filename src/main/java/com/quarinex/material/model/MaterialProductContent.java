package com.quarinex.material.model;

import java.util.ArrayList;

/**
 * A product material: a title, a text and its pictures.
 */
public class MaterialProductContent extends MaterialContent {

    public String title;
    public String desc;
    public ArrayList<MaterialPicContent> images;
}
