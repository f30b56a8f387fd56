/*
 * Wraps one mutable string value, which may be null.
 */
package state;

public class State {

    public String state;

    public State(String s) {
        state = s;
    }

    public String getState() {
        return state;
    }

    public void setState(String s) {
        state = s;
    }
}
