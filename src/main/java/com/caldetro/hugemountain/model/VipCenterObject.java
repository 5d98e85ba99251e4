/*
 * Serializable record combining a stored-value entry with client and level fields; every field is
 * a public String with no logic behind it.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class VipCenterObject implements Serializable {

    public String id;// 主键id
    public String store_id;// 门店id
    public String staff_id;// 员工id
    public String client_id;// 客户id
    public String money;// 余额类型
    public String recharge_money;// 充值金额
    public String remark;// 备注
    public String mark;
    public String create_time;// 生成时间
    public String update_time;// 最后一次修改时间
    public String deleteStatus;// 是否删除 0-未删除 1-删除

    public String name;
    public String clientname;
    public String clientphoto;
    public String percent;
    /**
     * balance and recharge_money are text, so sums or comparisons need parsing first, which throws
     * on null or empty values.
     */
    public String balance;

    public String sex;
    public String age;
    public String phone;
    public String types;
    public String level;
    public String level_id;
    public String pay_status;
    public String namelevel;
}
