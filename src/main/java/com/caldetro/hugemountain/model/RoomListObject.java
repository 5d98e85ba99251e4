/*
 * Pairs a Meta header with a list of RoomObject entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class RoomListObject {

    public Meta meta;
    public ArrayList<RoomObject> response;
}
