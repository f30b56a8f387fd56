/*
 * Response whose content is a CompanyResponse from the shared chat model, held without conversion
 * and null until set.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import app.chat.model.CompanyResponse;

public class KWCompanyResponse extends ChatBaseResponse {
    public CompanyResponse content;

    public CompanyResponse getContent() {
        return content;
    }

    public void setContent(CompanyResponse content) {
        this.content = content;
    }
}
