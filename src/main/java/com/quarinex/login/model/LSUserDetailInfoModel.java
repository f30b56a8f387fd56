package com.quarinex.login.model;

/**
 * The user detail LoginApi.getUserDetailInfo answers; no screen reads it yet.
 */
public class LSUserDetailInfoModel {
}
