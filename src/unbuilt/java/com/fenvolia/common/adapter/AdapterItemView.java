/*
 * Shows an AdapterItem in the adapterItem layout. bindItem fills the description and name text
 * views and hands the image URL and the profile image view to the object from
 * ImageManager.getPicasso().
 */
package com.fenvolia.common.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.ViewIds;
import com.fenvolia.common.control.ItemView;
import com.fenvolia.common.entities.ImageHolder;
import com.fenvolia.common.entities.ItemEntity;
import com.fenvolia.common.web.ImageManager;

public class AdapterItemView extends ItemView implements ImageHolder {
	public AdapterItemView(Activity activity, AdapterItem item, AdapterHost host) {
		super(activity, item, host);
	}

	@Override
	public void bind(ItemEntity item) {
		// Accepts only AdapterItem entities; any other type throws ClassCastException.
		bindItem((AdapterItem) item);
	}

	public void bindItem(AdapterItem item) {
		final TextView txtDescription = (TextView) findViewById(ViewIds.txtDescription);
		final ImageView imgProfile = (ImageView) findViewById(ViewIds.imgProfile);

		txtDescription.setText(item.getDescription());

		ImageManager.getPicasso().j(item.getImageUrl()).d(imgProfile);
		//Name
		final TextView txtName = (TextView) findViewById(ViewIds.txtName);
		txtName.setText(item.getName());
	}

	@Override
	public ImageView getImageView() {
		// Looks up, on each call, the same profile image view that bindItem fills.
		return (ImageView) findViewById(ViewIds.imgProfile);
	}

	@Override
	protected int getLayoutResId() {
		return LayoutIds.adapterItem;
	}

}
