/*
 * Response model whose content is a CompanyResult, exposed both as a public field and through a
 * getter and setter.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import app.model2.CompanyResult;

public class KWCompanyResponse extends ChatBaseResponse {

    public CompanyResult content;

    public CompanyResult getContent() {
        return content;
    }

    public void setContent(CompanyResult content) {
        this.content = content;
    }

}
