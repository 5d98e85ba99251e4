/*
 * Text coordinates lng and lat, plus a nested list of the same type.
 */
package com.caldetro.hugemountain.model;

import java.util.ArrayList;

public class GetLongitudeObject {

	public ArrayList<GetLongitudeObject> location;
	public String lng;
	public String lat;
	public String confidence;
	public String precise;
	public String level;
}
