package com.quarinex.cloudprinter.model;

/**
 * The bound cloud printer, kept as JSON under "key_cloud_printer": its maker, device id, password and, once found, its Bluetooth address.
 */
public class PrinterInfo {
    private CloudPrintBrandModel brandModel;
    private String deviceId;
    private String passwd;
    private String bluetoothAddress;

    public CloudPrintBrandModel getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(CloudPrintBrandModel brandModel) {
        this.brandModel = brandModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }
}
