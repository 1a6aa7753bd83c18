/*
 * Holds a list entry's name, description, image URL and id. It reports the id as its adapter id
 * and exposes its bound control as an ImageHolder.
 */
package com.fenvolia.common.adapter;

import com.fenvolia.common.entities.ControlHolder;
import com.fenvolia.common.entities.ImageHolder;
import com.fenvolia.common.entities.ItemEntity;

public class AdapterItem extends ItemEntity implements ControlHolder {

	private String name;
	private String description;
	private String id;
	private String imageUrl;

	@Override
	public ImageHolder getTypedControl() {
		// Throws ClassCastException if the bound control does not implement ImageHolder.
		return (ImageHolder) getControl();
	}


	// Getters
	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getId2() {
		return id;
	}

	// Setters
	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setId2(String id2) {
		this.id = id2;
	}

	@Override
	public Object getAdapterItemId() {
		// A null id makes BaseItemAdapter report an item id of 0.
		return getId2();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
