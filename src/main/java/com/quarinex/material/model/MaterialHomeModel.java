package com.quarinex.material.model;

import com.quarinex.material.model.privilege.Privilege;

import java.util.List;

/**
 * The material area's home: the user's rights and one section per category with its newest
 * materials.
 */
public class MaterialHomeModel {

    public List<Privilege> privileges;
    public List<Section> sections;

    public static class Section {
        public String pid;
        public String name;
        public List<MaterialBean> materials;
    }
}
