package com.quarinex.router.enums;

/**
 * What a route path leads to: a screen, a page shown in the fragment host screen, or a provider
 * object that the caller uses directly.
 */
public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER
}
