/*
 * Client record whose fields are all public Strings; numeric values such as age, percent and
 * balance stay as text and must be parsed before any arithmetic.
 */
package com.caldetro.hugemountain.model;

public class ClientObject {

    public String id;// 主键id
    public String name;// 名字
    public String client_id;// 客户id
    public String sex;// 性别 0-女, 1-男
    public String age;// 年龄
    public String phone;// 手机号
    public String msgreg_id;// 极光推送注册id
    public String clientname;
    public String clientphoto;
    public String clientpwd;
    public String percent;
    public String balance;
    public String del_flag;
    public String create_time;
    public String update_time;
    public String remark;
    public String mark;
    public String levelname;
}
