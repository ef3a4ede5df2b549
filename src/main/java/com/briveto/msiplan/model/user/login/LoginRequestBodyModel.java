/*
 * Holds the account and password for a login request, stored as given by the constructor and
 * setters. It is the body that LoginRequestModel wraps.
 */
package com.briveto.msiplan.model.user.login;

public class LoginRequestBodyModel {
    private String account;
    private String password;

    public LoginRequestBodyModel(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
