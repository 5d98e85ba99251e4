/*
 * Serializable data holder for an account record; every field is a public String, read and written
 * directly without methods.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class AccountObject implements Serializable {

    public String zfb_name;
    public String remarks;
    public String card_number;
    public String card_type;
    public String card_address;
    public String staff_id;
    public String del_flag;
    public String create_time;
    public String store_id;
}
