package com.quarinex.decoration.marketing.model;

/**
 * What the create-specials (temai) screen submits. specs holds one entry per spec in spec mode; goods the single goods otherwise.
 */
public class TemaiRequest extends SecKillRequest {
}
