/*
 * Lets a page or component report whether it currently has no data to show.
 */
package page.lifecycle;

public interface DataEmptyChecker {
    boolean isDataEmpty();
}
