package com.quarinex.component.mvp;

/**
 * A response that reports how the call went: its code, whether it succeeded, whether the login
 * has to be renewed, and the message to show.
 */
public interface ResponseStatus {
    int getCode();

    boolean success();

    boolean reLogin();

    String getMessage();
}
