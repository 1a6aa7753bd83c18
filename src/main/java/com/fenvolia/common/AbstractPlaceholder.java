/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.fenvolia.common;

public abstract class AbstractPlaceholder {

}
