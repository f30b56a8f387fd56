package app.model2;

import com.quarinex.kidim.model.KWCompany;

import java.util.ArrayList;

/**
 * The companies a customer-service chat can be handed over to.
 */
public class CompanyResult {

    public ArrayList<KWCompany> result;

    public ArrayList<KWCompany> getResult() {
        return result;
    }

    public void setResult(ArrayList<KWCompany> result) {
        this.result = result;
    }
}
