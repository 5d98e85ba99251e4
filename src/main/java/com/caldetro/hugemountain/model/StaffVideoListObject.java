/*
 * Reply wrapper pairing a Meta with a list of StaffVideoObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class StaffVideoListObject {
    public Meta meta;
    public ArrayList<StaffVideoObject> response;
}
