/*
 * Wraps the group list in a result field, which stays null until set.
 */
package app.model2;

import com.quarinex.kidim.model.KWGroup;

import java.util.List;

/**
 * The service groups of one company.
 */
public class GroupListResult {

    public List<KWGroup> result;

    public List<KWGroup> getResult() {
        return result;
    }

    public void setResult(List<KWGroup> result) {
        this.result = result;
    }
}
