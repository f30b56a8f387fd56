package app.model2;

/**
 * The state a customer is set to in a robot chat (businessKey).
 */
public class CustomerState {

    public String businessKey;
    public int customerState;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }
}
