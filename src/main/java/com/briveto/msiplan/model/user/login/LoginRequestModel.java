/*
 * Wraps a LoginRequestBodyModel under a body field, so the serialized form nests account and
 * password one level down.
 */
package com.briveto.msiplan.model.user.login;

public class LoginRequestModel {
    private LoginRequestBodyModel body;

    public LoginRequestModel(LoginRequestBodyModel body) {
        this.body = body;
    }

    public LoginRequestBodyModel getBody() {
        return body;
    }

    public void setBody(LoginRequestBodyModel body) {
        this.body = body;
    }
}
