/*
 * Device subclass of ResponseComplicationDescriptions that adds no members of its own.
 */
package com.fenvolia.ixvonex.complications;

public class ResponseComplicationDescriptionsDevice extends ResponseComplicationDescriptions {
}
