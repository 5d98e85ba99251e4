/*
 * Reply wrapper: a Meta plus ImageObject rows, also readable through getResponse.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class ImageListObject {
    public Meta meta;
    public ArrayList<ImageObject> response;

    public ArrayList<ImageObject> getResponse() {
        return response;
    }
}
