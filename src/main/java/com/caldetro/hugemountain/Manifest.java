/*
 * Holds the custom permission string used for JPush messages.
 */
package com.caldetro.hugemountain;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.caldetro.hugemountain.permission.JPUSH_MESSAGE";
  }
}
