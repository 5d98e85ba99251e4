package com.caldetro.hugemountain.model;

/**
 * A withdrawal record as the store's cash record list shows it.
 */
public class CashRecordObject extends WithDrawalsObject {
    public String staff_name;
    public String service;
    public String status;// 状态 0-待审核 4-未通过 5-已通过
}
