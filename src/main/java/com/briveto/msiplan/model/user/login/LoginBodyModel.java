/*
 * Holds a login reply body: token, user id, name, role, phone and picture address, as mutable
 * strings. It matches LoginModel field for field but has no channelId, so copying it into
 * LoginModel leaves channelId to be set separately.
 */
package com.briveto.msiplan.model.user.login;

import java.io.Serializable;

public class LoginBodyModel implements Serializable {
    private String token;
    private String userId;
    private String userName;
    /**
     * The role is text; compare it with equals against the expected code.
     */
    private String userRole;
    private String userPhone;
    private String userPictureUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }
}
