/*
 * Public-field record with no behaviour; companyRemark and companyMobile are typed Object, so
 * their content type is left open.
 */
package com.tortalor.wing.twboard.bean;

public class Company {
    public int id;
    public String companyCode;
    public String companyName;
    public String companyPhone;
    public String companyAddress;
    public String weChat;
    public Object companyRemark;
    public String companyLogo;
    public String companyStatus;
    public String createTime;
    public String expireTime;
    public String accountPrefix;
    public String appId;
    public String appKey;
    public Object companyMobile;
}
