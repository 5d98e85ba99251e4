/*
 * Pairs a Meta header with a list of CashRecordObject entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class CashRecordListObject {

    public Meta meta;
    public ArrayList<CashRecordObject> response;
}
