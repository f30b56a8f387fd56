package com.quarinex.router.enums;

/**
 * What a route path leads to: a screen, a provider object that the caller uses directly, or a page
 * that the caller shows inside its screen or that opens in the fragment host screen.
 */
public enum RouteType {
    ACTIVITY,
    PROVIDER,
    FRAGMENT
}
