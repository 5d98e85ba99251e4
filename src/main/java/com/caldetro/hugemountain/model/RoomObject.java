/*
 * Serializable room record of public String fields; counts and times such as number, custom_time
 * and service_time are stored as raw text.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class RoomObject implements Serializable {

    public String id;
    public String code_id;
    public String store_id;
    public String staff_id;
    public String name;
    public String code;
    public String img;
    public String room_services;
    public String mark;
    public String create_time;
    public String number;
    public String del_flag;
    public String custom_time;
    public String service_time;
}
