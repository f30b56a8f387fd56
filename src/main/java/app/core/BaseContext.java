package app.core;

/**
 * Marks what the app's helpers (route interceptors, presenters) act for: a screen or a part of
 * one.
 */
public interface BaseContext {
}
