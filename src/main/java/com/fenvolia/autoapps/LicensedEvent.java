package com.fenvolia.autoapps;

/**
 * EventBus event posted when the hub reports this app as licensed.
 */
public class LicensedEvent {
}
