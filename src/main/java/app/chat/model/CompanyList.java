package app.chat.model;

import com.quarinex.kidim.model.KWCompany;

import java.util.ArrayList;

public class CompanyList {

    /**
     * count is a string and is kept separately from rows. Nothing here ties it to rows.size().
     */
    public String count;
    public ArrayList<KWCompany> rows;

    public String getCount() {
        return count;
    }

    public ArrayList<KWCompany> getRows() {
        return rows;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRows(ArrayList<KWCompany> rows) {
        this.rows = rows;
    }
}
