package com.quarinex.cloudprinter.base;

import com.quarinex.common.model.BApiDataEntity;

/**
 * The print cloud's answer: {code, message, data}; code "0" is success — the B-side envelope.
 */
public class BaseCloudPrintDataEntity<T> extends BApiDataEntity<T> {
}
