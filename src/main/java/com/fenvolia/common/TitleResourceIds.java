/*
 * Exposes titleResId and messageResId, two fixed integer constants shared across the package.
 */
package com.fenvolia.common;

public abstract class TitleResourceIds {
  public static final int titleResId = 2131689474;
  public static final int messageResId = 2131689478;
}
