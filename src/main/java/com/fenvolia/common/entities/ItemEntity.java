/*
 * Base for Gson-serialized items that carry an id and a name, plus a view binding that is
 * transient and so left out of the JSON. Identity rests on the id alone. The id is filled with a
 * random UUID the first time it is read, unless a subclass turns auto-generation off. toJson
 * serializes whatever getObjectForJson returns, which is the entity itself by default.
 */
package com.fenvolia.common.entities;

import com.fenvolia.common.GsonHolder;
import com.fenvolia.common.control.ItemView;

import java.util.ArrayList;
import java.util.UUID;

public abstract class ItemEntity<TArrayList extends ArrayList<TItem>,TItem extends ItemEntity<TArrayList,TItem,TControl>,TControl extends ItemView> {
	@com.google.gson.annotations.SerializedName("id")
	protected String id;

	@com.google.gson.annotations.SerializedName("name")
	private String name;

	private transient TControl control;
	public TControl getControl() {
		return control;
	}
	public void setControl(TControl control) {
		this.control = control;
	}
	
	protected boolean autoGenerateId() {
		return true;
	}

	public String getId() {
		// When no id was set and autoGenerateId returns false, the id stays unset and null is
		// returned.
		if (id == null) {
			if (autoGenerateId()) {
				String generatedId = UUID.randomUUID().toString();
				this.id = generatedId;
			}
		}
		return this.id;
	}
	
	public Object getAdapterItemId() {
		return getId();
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Only the ids are compared, so two instances of different subclasses or with different
		// names are equal if their ids match.
		if (!(o instanceof ItemEntity)) {
			return false;
		}
		ItemEntity<?, ?,?> other = (ItemEntity<?, ?,?>) o;
		return other.getId().equals(this.getId());
	}

	protected Object getObjectForJson() {
		return this;
	}
	public String toJson() {
		return GsonHolder.getGson().toJson(getObjectForJson());
	}
}
