package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * An option voters can vote for.
 */
public class OptionInfo implements Serializable {
}
