/*
 * Empty abstract class; it declares no fields or methods.
 */
package com.fenvolia.common8;

public abstract class ReservedOne {
}
