/*
 * Carries four string fields set by its constructor, plus appType, which the constructor does not
 * set and so stays 0 until assigned directly.
 */
package com.tortalor.wing.twboard.bean;

public class OrderJson {

    public String estimateRepairDate;
    public String status;
    public String userCode;
    public String companyCode;
    public int appType;

    public OrderJson(String estimateRepairDate, String status, String userCode, String companyCode) {
        this.estimateRepairDate = estimateRepairDate;
        this.status = status;
        this.userCode = userCode;
        this.companyCode = companyCode;
    }
}
