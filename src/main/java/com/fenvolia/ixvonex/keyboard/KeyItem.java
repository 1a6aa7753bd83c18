/*
 * Abstract base for the elements held by the key item lists; it declares no members.
 */
package com.fenvolia.ixvonex.keyboard;

public abstract class KeyItem {
}
