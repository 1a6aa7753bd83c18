/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.fenvolia.common.activity;

public abstract class ActivityBase {
}
