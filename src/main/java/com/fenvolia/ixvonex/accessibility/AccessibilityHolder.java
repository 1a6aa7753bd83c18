package com.fenvolia.ixvonex.accessibility;

/**
 * Has no members. Being abstract, it cannot be instantiated directly.
 */
public abstract class AccessibilityHolder {
}
