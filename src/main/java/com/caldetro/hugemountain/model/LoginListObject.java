/*
 * Login reply wrapper: a Meta and LoginBean rows, both readable through getters.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class LoginListObject {
    public Meta meta;
    public ArrayList<LoginBean> response;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<LoginBean> getResponse() {
        return response;
    }
}
