/*
 * Pairs a Meta header with a list of StoreObject entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class StoreListObject {

    public Meta meta;
    public ArrayList<StoreObject> response;
}
