/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.fenvolia.ixvonex.app;

public abstract class AppBase {
}
