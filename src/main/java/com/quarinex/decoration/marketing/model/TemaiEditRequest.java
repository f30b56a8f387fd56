package com.quarinex.decoration.marketing.model;

/**
 * What the specials (temai) sale screen saves when it edits an existing specials (temai) sale, named by its token.
 */
public class TemaiEditRequest extends SecKillEditRequest {
}
