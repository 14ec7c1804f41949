/*
 * Exposes a single permission name as a constant nested under Manifest.permission.
 */
package com.fendenex.navettetpgps;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.fendenex.navettetpgps.permission.MAPS_RECEIVE";
  }
}
