/*
 * Staff photo record of public String fields, linked to a staff member by staff_id.
 */
package com.caldetro.hugemountain.model;

public class StaffPhotoObject {

    public String id;
    public String staff_id;
    public String name;
    public String del_flag;
    public String create_time;
    public String update_time;
    public String src;
    public String mark;
}
