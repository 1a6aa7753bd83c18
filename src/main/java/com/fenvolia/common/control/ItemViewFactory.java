/*
 * Builds the ItemView for one entity, given its activity and adapter host.
 */
package com.fenvolia.common.control;

import android.app.Activity;

import com.fenvolia.common.adapter.AdapterHost;

public interface ItemViewFactory {
    ItemView createView(Activity activity, com.fenvolia.common.entities.ItemEntity prItem, AdapterHost adapter);

}
