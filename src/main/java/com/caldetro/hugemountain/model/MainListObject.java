/*
 * Pairs a Meta header with a list of MainObject entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class MainListObject {

    public Meta meta;
    public ArrayList<MainObject> response;

}
