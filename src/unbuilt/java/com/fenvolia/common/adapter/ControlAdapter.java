/*
 * Passes its items, factory and list view straight to BaseItemAdapter, adding no behavior of its
 * own.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.widget.ListView;

import com.fenvolia.common.control.ItemViewFactory;

public class ControlAdapter extends BaseItemAdapter {
	public ControlAdapter(Activity activity, Ads items, ItemViewFactory controlFactory, ListView listView) {
		super(activity, items, controlFactory, listView);
	}
}
