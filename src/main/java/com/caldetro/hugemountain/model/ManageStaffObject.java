/*
 * Staff member record built only from public String fields; amounts like money, commission and
 * click_count are text, so any calculation must parse them first, and parsing throws on null or
 * empty values.
 */
package com.caldetro.hugemountain.model;

public class ManageStaffObject {

    public String id;
    public String store_id;
    public String seller_id;
    public String staff_id;
    public String code_id;
    public String types;
    public String name;
    public String remark;
    public String icoUrl;
    public String del_flag;
    public String mark;
    public String create_time;
    public String update_time;
    public String parent_id;
    public String phone;
    public String click_count;
    public String commission;
    public String service;
    public String service_time;
    public String photo;
    public String money;
    public String store_ser;
}
