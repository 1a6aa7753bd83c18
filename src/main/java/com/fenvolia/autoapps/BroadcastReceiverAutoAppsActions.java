package com.fenvolia.autoapps;

import java.util.ArrayList;

/**
 * The hub actions a BroadcastReceiverAutoApps handles, tried in order.
 */
public class BroadcastReceiverAutoAppsActions extends ArrayList<BroadcastReceiverAutoAppsAction> {
}
