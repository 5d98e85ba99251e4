/*
 * One store: id, name, phone field and coordinates, all strings.
 */
package com.caldetro.hugemountain.model;

public class StoreObject {
    public String id;
    public String name;
    public String phone;// logo path
    public String latitude;
    public String longitude;
}
