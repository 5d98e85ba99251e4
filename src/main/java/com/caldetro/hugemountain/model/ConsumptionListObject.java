/*
 * Reply wrapper pairing a Meta with a list of ConsumptionObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class ConsumptionListObject {
    public Meta meta;
    public ArrayList<ConsumptionObject> response;
}
