package app.chat.model;

/**
 * 客户状态
 *
 */
public class CustomerStateInfo {

    public String businessKey;
    /**
     * The state is an int and reads 0 until set, so an unset state looks the same as state 0.
     */
    public int customerState;

    public String getBusinessKey() {
        return businessKey;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }
}
