/*
 * Nested int codes: active state 1, and switch on 1, off 0.
 */
package api.endpoints;

public interface StateCodes {

    interface ActiveState {
        int active = 1;
    }

    interface SwitchStates {
        int on = 1;
        int off = 0;

    }
}
