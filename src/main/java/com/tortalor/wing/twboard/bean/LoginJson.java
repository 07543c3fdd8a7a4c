/*
 * Three public string fields, set together by the constructor and kept exactly as given, with no
 * checks for null or empty values.
 */
package com.tortalor.wing.twboard.bean;

/**
 * Body of the login request.
 */
public class LoginJson {

    public String userAccounts;
    public String userPassword;
    public String loginType;

    public LoginJson(String userAccounts, String userPassword, String loginType) {
        this.userAccounts = userAccounts;
        this.userPassword = userPassword;
        this.loginType = loginType;
    }
}
