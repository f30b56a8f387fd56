/*
 * Holds a total count and a list of mass chat message rows, with plain getters and setters.
 */
package renlaza;

import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;

import java.util.ArrayList;

public class MassChatResult {
    public int total;
    public ArrayList<KWMassChatMsg> rows;

    public ArrayList<KWMassChatMsg> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(ArrayList<KWMassChatMsg> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
