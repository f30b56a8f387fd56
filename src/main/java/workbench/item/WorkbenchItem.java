package workbench.item;

/**
 * A row of the workbench list; its type picks the view that shows it.
 */
public interface WorkbenchItem {

    int getType();
}
