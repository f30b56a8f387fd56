/*
 * Two plain text fields with getters and setters.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

/**
 * Asks for system parameters by comma-separated codes, for one store.
 */
public class GetSystemParamsRequest implements Serializable {

    /**
     * Kept as one string. Nothing here splits it or checks separators, so a caller joins the codes
     * itself, for example "A,B" for two codes.
     */
    private String paramCodes;
    private String nodeCode;

    public String getParamCodes() {
        return paramCodes;
    }

    public void setParamCodes(String paramCodes) {
        this.paramCodes = paramCodes;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }
}
