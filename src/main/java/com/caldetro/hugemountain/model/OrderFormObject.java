package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class OrderFormObject implements Serializable {// 订单表(order_table)

    public String id;// 主键id
    public String order_id;// 订单号
    public String client_id;// 客户id
    public String use_id;// 用户id
    public String staff_id;// 员工id
    public String type_mark;// 状态 0-订单确认择时 1-下单 2-派单 3-接单 4-推迟 5-开台计时 6-下台结账 7-准备结账
                            // 8-结账 9-评价
    public String store_id;// 门店id
    public String service;// 服务
    public String service_id;
    public String reservation_time;// 预约时间
    public String create_time;// 生成时间
    public String tel;
    public String pay_manoy;// 支付金额
    public String service_img;// 图片
    public String service_money;// 服务金额
    public String pay_time;// 支付时间
    public String reamrk;// 备注
    public String daymoney;// 每天钱
    public String servicename;

    public String img;
    public String login_id;
    public String monthmoney;
    public String orderstatus;
    public String server;
    public String name;
    public String service_remark;
    public String servive_name;
    public String surchange;
    public String del_flag;
    public String update_time;
    public String mark;
    public String timebucket;
    public String code_id;
    public String type;
    public String msgreg_id;
    public String price;
    public String storename;
    public String service_time;
}
