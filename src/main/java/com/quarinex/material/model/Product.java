package com.quarinex.material.model;

import java.io.Serializable;

/**
 * A store's product as the material share page shows it: picture, title, price in hundredths and
 * the reward text, if any.
 */
public class Product implements Serializable {
    public String pic_url;
    public String skutitle;
    public String price;
    public String rewardInfo;
}
