/*
 * Two-string bean for a QR URL and a title that travels through a Parcel as JSON via
 * JsonParcelable.
 */
package com.quarinex.decoration.marketing.model;

/**
 * The group buyers are invited into: its QR code.
 */
public class InviteData extends JsonParcelable {
    private String qr_url;
    private String title;

    public String getQr_url() {
        return qr_url;
    }

    public void setQr_url(String qr_url) {
        this.qr_url = qr_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Without this field, reading an InviteData back from a Parcel fails, because the inherited
     * base class supplies no CREATOR of its own.
     */
    public static final Creator<InviteData> CREATOR = creator(InviteData.class);
}
