/*
 * Record of id, master_id, amount, time and state strings with no behavior.
 */
package com.caldetro.hugemountain.model;

public class TiXianObject {

    public String id;
    public String master_id;
    public String amount;
    public String time;
    public String state;
}
