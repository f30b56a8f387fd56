package com.quarinex.common.model;

/**
 * The SSO gateway's login answer: code ("0" on success), msg and the logged-in user under "data",
 * the same envelope as its other answers.
 */
public class LoginDataEntity<T> extends BaseDataEntity2<T> {
}
