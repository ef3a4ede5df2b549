/*
 * Carries the old and new password for a change request. Nothing checks that they differ or meet
 * any rule, and both parameters are strings, so passing them in the wrong order compiles.
 */
package com.briveto.msiplan.model.user.password;

public class UpdatePasswordRequestModel {
    private String oldPassword;
    private String newPassword;

    public UpdatePasswordRequestModel(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
