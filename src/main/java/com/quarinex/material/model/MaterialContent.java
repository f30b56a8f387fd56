package com.quarinex.material.model;

import java.io.Serializable;

/**
 * What a material holds; each kind of content (pictures, a product, ...) is a subclass.
 */
public abstract class MaterialContent implements Serializable {
}
