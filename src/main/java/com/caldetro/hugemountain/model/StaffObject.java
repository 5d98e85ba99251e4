/*
 * One staff member; it is Serializable so a screen can carry it in an Intent extra, as the staff
 * detail test does with staff_info.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class StaffObject implements Serializable {
    public String id;
    public String code_id;// 编号
    public String service_id;// 服务项目id, 逗号分隔
    public String remark;
    public String types;// 员工类型
    public String name;
    public String surchange;// 附加金额
    public String begin_time;
    public String end_time;
}
