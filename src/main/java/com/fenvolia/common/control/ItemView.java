/*
 * Base class for entity row views: the constructor records the activity, entity and adapter host,
 * inflates the subclass layout into itself and then binds the entity, so a subclass supplies only
 * its layout id and bind.
 */
package com.fenvolia.common.control;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenvolia.common.adapter.AdapterHost;

public abstract class ItemView extends LinearLayout {

    protected Activity activity;
    protected com.fenvolia.common.entities.ItemEntity item;
    protected AdapterHost adapter;

    public ItemView(Activity activity, com.fenvolia.common.entities.ItemEntity item, AdapterHost adapter) {
        super(activity);
        initView(activity,item,adapter);
    }

    protected abstract int getLayoutResId();
    public abstract void bind(com.fenvolia.common.entities.ItemEntity lItem);

    private void initView(Activity activity, com.fenvolia.common.entities.ItemEntity prItem, AdapterHost adapter) {
        this.activity = activity;
        this.item = prItem;
        this.adapter = adapter;
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views as children of this layout.
        li.inflate(getLayoutResId(), this);
        // Runs from the base constructor, so a subclass's field initializers have not run yet when
        // getLayoutResId and bind are called here.
        bind(prItem);
    }

    public com.fenvolia.common.entities.ItemEntity getItem() {
        return item;
    }

    /**
     * Only swaps the stored entity; the views keep showing the old one until bind is called.
     */
    public void setItem(com.fenvolia.common.entities.ItemEntity item) {
        this.item = item;
    }

}
