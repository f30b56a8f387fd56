package com.quarinex.common.model;

/**
 * Envelope of the POS payment APIs: the same as {@link BApiDataEntity4} (code, message, an error code and the payload under "data").
 */
public class BaseDataEntity7<T> extends BApiDataEntity4<T> {
}
