/*
 * Wraps a RegisterDeviceModel under result; CommonPresenter.registerDevice treats a null result as
 * a failed registration.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class RegisterDeviceResponse implements Serializable {

    private RegisterDeviceModel result;

    public RegisterDeviceModel getResult() {
        return result;
    }

    public void setResult(RegisterDeviceModel result) {
        this.result = result;
    }
}
