/*
 * Mutable box for one String, null until its public field is assigned.
 */
package app.values;

public class StringHolder {
    public String value;
}
