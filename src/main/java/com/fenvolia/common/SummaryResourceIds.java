/*
 * Exposes summaryResId, one fixed integer constant shared across the package.
 */
package com.fenvolia.common;

public abstract class SummaryResourceIds {
  public static final int summaryResId = 2132148227;
}
