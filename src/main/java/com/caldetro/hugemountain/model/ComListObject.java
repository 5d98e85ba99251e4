/*
 * Pairs a Meta header with a list of ComInforBean entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class ComListObject {

    public Meta meta;
    public ArrayList<ComInforBean> response;
}
