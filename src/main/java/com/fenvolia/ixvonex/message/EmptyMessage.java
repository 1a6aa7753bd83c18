/*
 * Declares an abstract class with no members, which cannot be instantiated directly.
 */
package com.fenvolia.ixvonex.message;

public abstract class EmptyMessage {

}
