package app.chat.model;

import com.quarinex.kidim.model.KWGroup;

import java.util.ArrayList;

public class GroupResponse {

    /**
     * The group list is null until set, not an empty list.
     */
    public ArrayList<KWGroup> result;

    public ArrayList<KWGroup> getResult() {
        return result;
    }

    public void setResult(ArrayList<KWGroup> result) {
        this.result = result;
    }
}
