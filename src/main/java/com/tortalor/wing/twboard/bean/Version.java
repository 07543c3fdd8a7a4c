/*
 * Public-field record with an int id and nine String fields; versionCode and forceUpgrade are
 * strings too, so numeric use needs parsing.
 */
package com.tortalor.wing.twboard.bean;

public class Version {
    public int id;
    public String versionType;
    public String title;
    public String content;
    public String createTime;
    public String updateTime;
    public String status;
    public String versionUrl;
    public String forceUpgrade;
    public String versionCode;
}
