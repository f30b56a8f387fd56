package com.quarinex.common.model;

/**
 * Envelope of the CMS page APIs: the same as {@link BaseDataEntity} (code, msg and the page payload under "data").
 */
public class CMSBaseDataEntity<T> extends BaseDataEntity<T> {
}
