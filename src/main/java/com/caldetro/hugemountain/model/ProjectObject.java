/*
 * Serializable service project record of public String fields; prices such as money, daymoney and
 * monthmoney are text and need parsing, which throws on null or empty input.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class ProjectObject implements Serializable {

    public String id;
    public String store_service_id;
    public String store_id;
    public String staff_id;
    public String name;
    public String money;
    public String mark;
    public String create_time;
    public String del_flag;
    public String remark;
    public String service_time;
    public String photo;
    public String daymoney;
    public String monthmoney;
    public String click_count;
    public String update_time;
    public String store_img;
}
