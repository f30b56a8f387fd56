package com.quarinex.basic.network.bean;

/**
 * A server answer's envelope as the request pipeline reads it: its code and message, whether it
 * succeeded, and whether it says the login has expired.
 */
public abstract class ExBaseEntity {

    public abstract String getCode();

    public abstract String getMessage();

    public abstract boolean isSuccessful();

    public abstract boolean isExpireLogin();
}
