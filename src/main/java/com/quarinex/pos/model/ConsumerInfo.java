/*
 * Pairs a customer code with a name, and nests GetConsumerRequest, which carries _platform_num and
 * a cust_code to look up. The outer type and the request share only the cust_code name; nothing
 * here ties one instance to the other.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/** A credit-sale customer: code and name. */
public class ConsumerInfo implements Serializable {

    private String cust_code;
    private String cust_name;

    public String getCust_code() {
        return cust_code;
    }

    public void setCust_code(String cust_code) {
        this.cust_code = cust_code;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    /** Looks up the credit-sale customers of a platform by customer code. */
    public static class GetConsumerRequest implements Serializable {

        /**
         * The underscore prefix carries into get_platform_num and set_platform_num.
         */
        private String _platform_num;
        private String cust_code;

        public String get_platform_num() {
            return _platform_num;
        }

        public void set_platform_num(String _platform_num) {
            this._platform_num = _platform_num;
        }

        public String getCust_code() {
            return cust_code;
        }

        public void setCust_code(String cust_code) {
            this.cust_code = cust_code;
        }
    }
}
