/*
 * Reply wrapper pairing a Meta with a list of OrderFormObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class OrderListObject {
    public Meta meta;
    public ArrayList<OrderFormObject> response;
}
