package com.quarinex.decoration.marketing.model;

/**
 * A stored specials (temai) sale as the marketing service returns it.
 */
public class TemaiResponse extends SecKillResponse {
}
