/*
 * Nests a list of user profiles three levels deep: envelope content, then its result, then rows.
 * Each level is a bean whose getter returns null until set, so a reader has to check every step
 * before reaching the rows.
 */
package app.model;

import java.util.List;

public class ResultEnvelope {

    public ResultWrapper content;

    public ResultWrapper getContent() {
        return content;
    }

    public void setContent(ResultWrapper content) {
        this.content = content;
    }

    public static class ResultWrapper {

        public RowsPayload result;

        public void setResult(RowsPayload result) {
            this.result = result;
        }

        public RowsPayload getResult() {
            return result;
        }

    }

    public static class RowsPayload {

        public List<UserProfile> rows;

        public List<UserProfile> getRows() {
            return rows;
        }

        public void setRows(List<UserProfile> rows) {
            this.rows = rows;
        }

    }

}
