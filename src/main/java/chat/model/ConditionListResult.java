/*
 * Holds the ConditionItem rows of a condition list, as a public field with accessors.
 */
package chat.model;

import java.util.List;

public class ConditionListResult {

    public List<ConditionItem> rows;

    public List<ConditionItem> getRows() {
        return rows;
    }

    public void setRows(List<ConditionItem> rows) {
        this.rows = rows;
    }
}
