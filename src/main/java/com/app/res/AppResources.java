/*
 * Holds a fixed integer resource id for the app name string.
 */
package com.app.res;

public final class AppResources {

  public static final class StringResources {
    public static final int app_name = 2131099717;
  }
}
