/*
 * Supplies a RecyclerView adapter over a shared item list and leaves row inflation, holder
 * creation and binding to subclasses. onCreateViewHolder inflates a row through createItemView,
 * wraps it with createViewHolder, records the holder and attaches a click listener.
 * onBindViewHolder looks up the item by position and hands it to bindViewHolder. A click maps the
 * holder's current binding position back to an item and passes it to the callback; the click is
 * dropped when no callback was given or the position is no longer valid.
 */
package com.fenvolia.common.viewmodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public abstract class BaseOptionsAdapter extends RecyclerView.Adapter {
    private final Activity context;
    private final ArrayList items;
    private final RecyclerView recyclerView;
    private final Function1 callback;
    private final ArrayList viewHolders;

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final Object getItemAt(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        // getBindingAdapterPosition is negative when the holder is not bound, for example while
        // its item is being removed; returning null makes onItemClick ignore the click.
        return position < 0 ? null : this.getItem(position);
    }

    public BaseOptionsAdapter(Activity context, ArrayList items, RecyclerView recyclerView, Function1 callback) {
        super();
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.viewHolders = new ArrayList<>();
    }

    protected final Object getItem(int position) {
        // A position at or past the list size gives null instead of an IndexOutOfBoundsException;
        // getItemAt filters out negative positions before calling this.
        return this.items.size() > position ? this.items.get(position) : null;
    }

    private static final void onItemClick(BaseOptionsAdapter optionsAdapter, RecyclerView.ViewHolder viewHolder, View view) {
        if (optionsAdapter.callback != null) {
            Object item = optionsAdapter.getItemAt(viewHolder);
            if (item != null) {
                optionsAdapter.callback.invoke(item);

            }
        }
    }


    protected abstract View createItemView(LayoutInflater inflater);

    protected abstract RecyclerView.ViewHolder createViewHolder(View itemView);

    protected abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object object);

    public final Activity getContext() {
        return this.context;
    }

    protected abstract int getLayoutId();




    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = this.getItem(position);
        // A null item, from an index past the end or a null element, leaves the holder showing
        // whatever it was last bound to.
        if (item != null) {
            this.bindViewHolder(holder, item);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.context.getLayoutInflater();
        View itemView = this.createItemView(inflater);
        RecyclerView.ViewHolder viewHolder = this.createViewHolder(itemView);
        this.viewHolders.add(viewHolder);
        // The listener captures the holder rather than a position, so the item is looked up when
        // the click happens and stays correct after items shift.
        itemView.setOnClickListener(view -> onItemClick(BaseOptionsAdapter.this, viewHolder, view));
        return viewHolder;
    }
}
