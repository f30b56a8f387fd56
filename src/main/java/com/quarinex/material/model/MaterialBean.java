/*
 * Turns the api's material records into Material objects: toMaterial builds one and picks the
 * content kind from type, and toMaterials does the same for a whole list, which the presenters
 * call on each page or detail they receive.
 */
package com.quarinex.material.model;

import java.util.ArrayList;

/**
 * A material as the material api sends it: "pic" materials carry one picture, "product"
 * materials a title, a text and pictures.
 */
public class MaterialBean {

    public static final String TYPE_PIC = "pic";
    public static final String TYPE_PRODUCT = "product";

    public String id;
    public String name;
    public String product_id;
    public String type;
    public String image;
    public int width;
    public int height;
    public String title;
    public String desc;
    public ArrayList<MaterialPicContent> images;

    public Material toMaterial() {
        Material material = new Material();
        material.id = id;
        material.name = name;
        material.product_id = product_id;
        // Only "product" makes product content; "pic", null or any other type falls to the picture
        // branch, so such a record always gets a MaterialPicContent.
        if (TYPE_PRODUCT.equals(type)) {
            MaterialProductContent content = new MaterialProductContent();
            content.title = title;
            content.desc = desc;
            content.images = images;
            material.materialContent = content;
        } else {
            MaterialPicContent content = new MaterialPicContent();
            content.image = image;
            content.width = width;
            content.height = height;
            material.materialContent = content;
        }
        return material;
    }

    public static ArrayList<Material> toMaterials(java.util.List<MaterialBean> beans) {
        ArrayList<Material> list = new ArrayList<>();
        // A null list yields an empty list, never null.
        if (beans != null) {
            for (MaterialBean bean : beans) {
                list.add(bean.toMaterial());
            }
        }
        return list;
    }
}
