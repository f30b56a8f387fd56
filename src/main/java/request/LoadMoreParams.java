package request;

/**
 * Parameters of the AI assistant's "load more" request: rows items of type aseType for the
 * search keyStr, starting at start.
 */
public class LoadMoreParams {

    public int start;
    public int rows;
    public String keyStr;
    public String aseType;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getAseType() {
        return aseType;
    }

    public void setAseType(String aseType) {
        this.aseType = aseType;
    }
}
