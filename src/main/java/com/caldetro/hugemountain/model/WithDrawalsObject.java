/*
 * Record of id, money, create_time and staff_id strings with no behavior.
 */
package com.caldetro.hugemountain.model;

public class WithDrawalsObject {

    public String id;
    public String money;
    public String create_time;
    public String staff_id;
}
