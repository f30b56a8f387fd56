package com.quarinex.decoration.editer.model;

/**
 * The product pool picked for a 31203 module, posted on the event bus by the pool search screen.
 */
public class PoolItem31203Model {

    private String poolid;
    private String poolname;

    public String getPoolid() {
        return poolid;
    }

    public void setPoolid(String poolid) {
        this.poolid = poolid;
    }

    public String getPoolname() {
        return poolname;
    }

    public void setPoolname(String poolname) {
        this.poolname = poolname;
    }
}
