/*
 * Minimal item holding a name, an id and an icon URL string.
 */
package com.caldetro.hugemountain.model;

public class MainObject {

    public String name;
    public String id;
    public String ico_url;

}
