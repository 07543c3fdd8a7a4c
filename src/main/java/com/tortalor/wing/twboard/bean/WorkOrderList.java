/*
 * One work order record with public fields. ContentAdapter fills a row from its creator, openId,
 * station, car number, two times, status and orderStatus.
 */
package com.tortalor.wing.twboard.bean;

public class WorkOrderList {
    public int id;
    public String phone;
    public String userName;
    public String seriesName;
    public String brandName;
    public String repairDesc;
    public String workOrderNo;
    /**
     * Holds the code judgeColor switches on, while orderStatus is the text the row displays.
     */
    public String status;
    public String workOrderCode;
    public Object stationCode;
    public String createUserCode;
    public String createTime;
    public String updateTime;
    public String jobName;
    public Object companyCode;
    public String songCarRenName;
    /**
     * These three ints read 0 unless they are assigned.
     */
    public int pageSize;
    public int currentPage;
    public int startSize;

    public String createUserName;
    public String openId;

    //维修工种
    public String stationName;
    public String carNumber;
    //开始等待时间
    public String orderStartTime;
    //预计维修时间
    public String estimatedRepairTime;
    //订单状态
    public String orderStatus;

    /**
     * Sets only the eight display fields; id and the other ints stay 0, and the remaining
     * references stay null.
     */
    public WorkOrderList(String createUserName, String openId, String stationName, String carNumber, String orderStartTime, String estimatedRepairTime, String status, String orderStatus) {
        this.createUserName = createUserName;
        this.openId = openId;
        this.stationName = stationName;
        this.carNumber = carNumber;
        this.orderStartTime = orderStartTime;
        this.estimatedRepairTime = estimatedRepairTime;
        this.status = status;
        this.orderStatus = orderStatus;
    }
}
