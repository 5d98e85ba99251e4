/*
 * Reply wrapper: a Meta plus StaffObject rows, also readable through getResponse.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class StaffListObject {
    public Meta meta;
    public ArrayList<StaffObject> response;

    public ArrayList<StaffObject> getResponse() {
        return response;
    }
}
