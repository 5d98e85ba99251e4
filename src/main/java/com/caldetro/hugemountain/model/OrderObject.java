/*
 * Serializable order summary holding six public String fields and no behavior.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class OrderObject implements Serializable {

    public String order_id;
    public String code_id;
    public String servicename;
    public String create_time;
    public String surchange;
    public String tel;
}
