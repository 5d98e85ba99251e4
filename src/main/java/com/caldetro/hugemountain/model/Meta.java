/*
 * Message part of the list replies, readable as msg or through getMsg.
 */
package com.caldetro.hugemountain.model;

public class Meta {
    public String msg;

    public String getMsg() {
        return msg;
    }
}
