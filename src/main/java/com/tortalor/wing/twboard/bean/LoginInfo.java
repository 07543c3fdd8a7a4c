/*
 * Holds an access token string and two Object-typed fields.
 */
package com.tortalor.wing.twboard.bean;

public class LoginInfo {
    public String access_token;
    public Object userType;
    public Object userCname;
}
