/*
 * Reply wrapper pairing a Meta with a list of StaffIncomeObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class StaffIncomeListObject {
    public Meta meta;
    public ArrayList<StaffIncomeObject> response;
}
