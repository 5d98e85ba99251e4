/*
 * Pairs a Meta header with a list of ProjectObject entries.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class ProjectListObject {

    public Meta meta;
    public ArrayList<ProjectObject> response;
}
