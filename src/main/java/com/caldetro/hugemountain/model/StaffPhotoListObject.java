/*
 * Reply wrapper pairing a Meta with a list of StaffPhotoObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class StaffPhotoListObject {
    public Meta meta;
    public ArrayList<StaffPhotoObject> response;
}
