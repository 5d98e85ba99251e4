package com.caldetro.hugemountain.model;

/**
 * A signed-in client, staff member or store, as the login calls return it.
 */
public class LoginBean {
    public String id;
    public String clientphoto;// 客户手机号
    public String balance;// 余额
    public String staffphoto;// 员工手机号
    public String avatar;// 头像
    public String type;
    public String types;

    public String getId() {
        return id;
    }
}
