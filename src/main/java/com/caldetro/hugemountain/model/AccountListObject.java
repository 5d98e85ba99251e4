/*
 * Reply wrapper pairing a Meta with a list of AccountObject rows.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class AccountListObject {
    public Meta meta;
    public ArrayList<AccountObject> response;
}
