/*
 * Exposes labelResId, one fixed integer constant shared across the package.
 */
package com.fenvolia.common;

public abstract class LabelResourceIds {
  public static final int labelResId = 2132017164;
}
