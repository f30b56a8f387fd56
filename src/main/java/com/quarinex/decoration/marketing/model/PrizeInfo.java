package com.quarinex.decoration.marketing.model;

import java.io.Serializable;

/**
 * A prize of a vote.
 */
public class PrizeInfo implements Serializable {
}
