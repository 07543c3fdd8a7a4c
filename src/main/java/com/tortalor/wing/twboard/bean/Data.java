/*
 * Groups one user, company, login info, version and a list of work orders.
 */
package com.tortalor.wing.twboard.bean;

import java.util.List;

public class Data {

    public User user;
    public Company company;
    public LoginInfo loginInfo;
    public Version version;

    public List<WorkOrderList> workOrderList;
}
