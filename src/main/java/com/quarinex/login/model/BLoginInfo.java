package com.quarinex.login.model;

/**
 * The login info LoginApi.getLoginInfo answers; no screen reads it yet.
 */
public class BLoginInfo {
}
