/*
 * One consumption record, all fields strings; adapters show money, status and create_time.
 */
package com.caldetro.hugemountain.model;

public class ConsumptionObject {
    public String id;
    public String store_id;
    public String client_id;
    public String money;// 金额
    public String status;// 支付方式 0-现金 1-网络
    public String create_time;
}
