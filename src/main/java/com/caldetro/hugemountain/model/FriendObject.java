/*
 * Serializable friend record of public String fields; the fixed serialVersionUID keeps already
 * serialized instances readable after compatible class edits.
 */
package com.caldetro.hugemountain.model;

import java.io.Serializable;

public class FriendObject implements Serializable {

	private static final long serialVersionUID = 6680960911682229278L;
	public String id;
	public String phone;
	public String bg;
	public String name;
	public String mycolor;
	public String singMessage;
	public String title;
	public String username;
	public String uid;
	public String face;
}
