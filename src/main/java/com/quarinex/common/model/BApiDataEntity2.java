package com.quarinex.common.model;

/**
 * The same envelope as {@link BApiDataEntity} (code, message and the payload under "data"), under the name the second group of B-side APIs declares.
 */
public class BApiDataEntity2<T> extends BApiDataEntity<T> {
}
