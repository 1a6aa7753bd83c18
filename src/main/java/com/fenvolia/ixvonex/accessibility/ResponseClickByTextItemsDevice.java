/*
 * Final subclass that adds nothing to ResponseClickByTextItems; $stable copies the parent's value.
 */
package com.fenvolia.ixvonex.accessibility;

public final class ResponseClickByTextItemsDevice extends ResponseClickByTextItems {
    public static final int $stable = ResponseClickByTextItems.$stable;
}
