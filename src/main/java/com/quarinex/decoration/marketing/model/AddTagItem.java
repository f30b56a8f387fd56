package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * The trailing "add a tag" entry of the tag list.
 */
public class AddTagItem implements Serializable {
}
