/*
 * Holds an ArrayList of PrizeInfo that starts empty; getList hands out the live list, and setList
 * replaces it.
 */
package decoration.model;

import com.quarinex.decoration.marketing.model.PrizeInfo;

import java.util.ArrayList;

public class PrizeList {
    private ArrayList<PrizeInfo> list = new ArrayList<>();

    public ArrayList<PrizeInfo> getList() {
        return list;
    }

    public void setList(ArrayList<PrizeInfo> list) {
        this.list = list;
    }
}
