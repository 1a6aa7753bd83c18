/*
 * An empty abstract class with no members, so it cannot be instantiated.
 */
package com.fenvolia.common;

public abstract class LayoutMarkerA {}
