package com.quarinex.pos.presenter;

/**
 * Callbacks of the requests that every POS screen shares (system parameters, device, employee).
 */
public interface CommonContract {

    /**
     * Gets the data, or null when the request failed.
     */
    interface DataCallback {
        void onResult(Object data);
    }

    interface SimpleCallback {
        void onSuccess(Object object);
    }

    /**
     * onClose follows onFailure; isNetError tells a network failure from a refusal.
     */
    interface ResultCallback {
        void onSuccess(Object object);

        /** A caller that leaves it out ignores failures. */
        default void onFailure(String message) {
        }

        default void onClose(boolean isNetError) {
        }
    }
}
