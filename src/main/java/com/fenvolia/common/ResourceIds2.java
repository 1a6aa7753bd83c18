/*
 * Holds two int constants, resIdFirst and resIdSecond, whose values differ by one.
 */
package com.fenvolia.common;

public abstract class ResourceIds2 {
    public static final int resIdFirst = 2130903044;
    public static final int resIdSecond = 2130903045;
}
