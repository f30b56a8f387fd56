/*
 * Holds an ArrayList of OptionInfo that starts empty; getList hands out the live list, and setList
 * replaces it.
 */
package decoration.model;

import com.quarinex.decoration.marketing.model.OptionInfo;

import java.util.ArrayList;

public class OptionList {
    private ArrayList<OptionInfo> list = new ArrayList<>();

    public ArrayList<OptionInfo> getList() {
        return list;
    }

    public void setList(ArrayList<OptionInfo> list) {
        this.list = list;
    }
}
