/*
 * Backs a ListView with a list of ItemEntity objects, creating rows through an ItemViewFactory.
 * Each entity is linked to the view currently showing it, and recycled views are rebound to their
 * new entity.
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenvolia.common.control.ItemView;
import com.fenvolia.common.control.ItemViewFactory;
import com.fenvolia.common.entities.ItemEntity;

import java.util.ArrayList;

public abstract class BaseItemAdapter extends BaseAdapter implements AdapterHost {
	/**
	 * Raw list in which every element must be an ItemEntity, because getItemId and getView cast
	 * it.
	 */
	private ArrayList items;
	private Activity activity;
	private ItemViewFactory viewFactory;
	private ListView listView;

	public BaseItemAdapter(Activity activity, ArrayList items, ItemViewFactory controlFactory, ListView listView) {
		this.activity = activity;
		this.items = items;
		this.viewFactory = controlFactory;
		this.listView = listView;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions and null ids give 0. Otherwise the id's hashCode is used, e.g.
		// "abc" gives 96354, so distinct ids can still collide.
		if (items.size() > position) {
			Object itemIdObject = ((ItemEntity) items.get(position)).getAdapterItemId();
			if (itemIdObject == null) return 0;
			return itemIdObject.hashCode();
		}
		return 0;
	}

	@Override
	public View getView(int position, View reusableView, ViewGroup parent) {

		if (reusableView == null) {
			// No view to reuse: create a new control for this item
			ItemEntity itemAt = (ItemEntity) items.get(position);
			// The factory receives this adapter as host, and the new view is then recorded on the
			// entity.
			ItemView view = viewFactory.createView(activity, itemAt, this);
			itemAt.setControl(view);

			return view;
		} else {
			// Recycled views must be ItemViews, as the factory's views are.
			ItemView item = (ItemView) reusableView;

			//This is the item we're bound to
			ItemEntity itemAt = (ItemEntity) items.get(position);
			// Rebinds in both directions, since the recycled view still points at the item it
			// showed before, then refreshes its content.
			itemAt.setControl(item);
			//This is the item the control was bound to
			item.setItem(itemAt);
			item.bind(itemAt);
			return reusableView;
		}

	}
}
