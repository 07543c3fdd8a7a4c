/*
 * Public-field record with no behaviour: id is an int, updateTime and jobName are Object, and
 * every other field is a String.
 */
package com.tortalor.wing.twboard.bean;

public class User {
    public int id;
    public String userCode;
    public String userAccounts;
    public String userPassword;
    public String userName;
    public String jobCode;
    public String createTime;
    public Object updateTime;
    public String status;
    public String userSex;
    public String userPhone;
    public String userHead;
    public String credentialsSalt;
    public String salt;
    public String remark;
    public String lastLoginTime;
    public Object jobName;
    public String companyCode;
}
