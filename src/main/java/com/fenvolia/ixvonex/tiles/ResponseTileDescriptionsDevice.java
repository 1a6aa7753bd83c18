/*
 * Device-side subclass of ResponseTileDescriptions re-exposing the parent's $stable value
 * unchanged.
 */
package com.fenvolia.ixvonex.tiles;

public final class ResponseTileDescriptionsDevice extends ResponseTileDescriptions {
    public static final int $stable = ResponseTileDescriptions.$stable;
}
