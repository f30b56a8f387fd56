package com.quarinex.common.model;

/**
 * The same envelope as {@link BApiDataEntity} (code, message and the payload under "data"), under the name these APIs declare.
 */
public class BaseDataEntity3<T> extends BApiDataEntity<T> {
}
