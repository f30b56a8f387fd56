package com.quarinex.common.sample.model;

/**
 * The user info that the sample screen asks for.
 */
public class SampleUserInfoEntity {
}
