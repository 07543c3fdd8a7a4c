/*
 * Holds a numeric status, a message text and one Data payload.
 */
package com.tortalor.wing.twboard.bean;

public class BaseData {

    public int status;
    public String msg;
    public Data data;
}
