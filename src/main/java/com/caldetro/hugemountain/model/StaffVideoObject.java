/*
 * Serializable staff video record of public String fields, linked to staff by staff_id, with
 * separate src and link values.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class StaffVideoObject implements Serializable {

    public String id;
    public String staff_id;
    public String name;
    public String del_flag;
    public String mark;
    public String create_time;
    public String update_time;
    public String src;
    public String link;
}
