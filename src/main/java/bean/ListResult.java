/*
 * Carries a list result as a count plus rows, each row holding one text; setters store values as
 * given, and nothing ties count to the size of rows.
 */
package bean;

import java.util.List;

public class ListResult {
    private int count;
    private List<ListRow> rows;

    public int getCount() {
        return count;
    }

    public List<ListRow> getRows() {
        return rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRows(List<ListRow> rows) {
        this.rows = rows;
    }

    public static class ListRow {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
