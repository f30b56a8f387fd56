package com.quarinex.common.model;

/**
 * The same envelope as {@link BaseDataEntity} (code, msg and the payload under "data"), under
 * the name the second group of APIs declares.
 */
public class BaseDataEntity2<T> extends BaseDataEntity<T> {
}
