/*
 * Supplies an int layout id for the implementing class.
 */
package app.base;

public interface LayoutIdProvider {
    int getLayoutId();
}
