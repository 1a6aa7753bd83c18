/*
 * Exposes iconResId, one fixed integer constant shared across the package.
 */
package com.fenvolia.common;

public abstract class IconResourceIds {
  public static final int iconResId = 2131165983;
}
