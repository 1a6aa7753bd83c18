/*
 * Creates an AdapterItemView for each AdapterItem, acting as the ItemViewFactory for lists of that
 * entity type.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;

import com.fenvolia.common.control.ItemView;
import com.fenvolia.common.control.ItemViewFactory;
import com.fenvolia.common.entities.ItemEntity;

public class AdapterItemViewFactory implements ItemViewFactory {

	@Override
	public ItemView createView(Activity activity, ItemEntity item, AdapterHost host) {
		// Casts the entity, so lists given this factory must hold only AdapterItem objects.
		return createView2(activity, (AdapterItem) item, host);
	}

	public AdapterItemView createView2(Activity activity, AdapterItem item, AdapterHost host) {
		return new AdapterItemView(activity, item, host);
	}

}
