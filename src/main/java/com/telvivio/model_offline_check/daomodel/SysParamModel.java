/*
 * Holds one code-value pair as a serializable bean with unchecked accessors.
 */
package com.telvivio.model_offline_check.daomodel;

/**
 * A system parameter of the snapshot (table sys_param), e.g. COUNTISUSESHELF.
 */
public class SysParamModel implements java.io.Serializable {

    private Long id;
    /**
     * Looked up by this code, and nothing here keeps codes unique.
     */
    private String param_code;
    /**
     * The value stays text whatever it stands for, so callers compare or parse it.
     */
    private String param_value;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParam_code() {
        return param_code;
    }

    public void setParam_code(String param_code) {
        this.param_code = param_code;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }


}
