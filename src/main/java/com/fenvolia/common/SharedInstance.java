/*
 * Holds a single stateless instance in INSTANCE; the private constructor prevents any other
 * instance.
 */
package com.fenvolia.common;

@SuppressWarnings("UnusedDeclaration")
final class SharedInstance {
	public static final SharedInstance INSTANCE = new SharedInstance();

	private SharedInstance() {
	}
}
