package com.fenvolia.common.viewmodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import f7.l_2;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list. Subclasses create and bind views, and clicks are forwarded to
 * the callback.
 */
public abstract class BaseOptionsAdapter extends RecyclerView.g_2 {
    private final Activity context;
    private final ArrayList items;
    private final RecyclerView recyclerView;
    private final l_2 callback;
    private final ArrayList viewHolders;

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final Object getItemAt(RecyclerView.B_2 viewHolder) {
        int position = viewHolder.j();
        // A negative position yields null instead of an item.
        return position < 0 ? null : this.getItem(position);
    }

    public BaseOptionsAdapter(Activity context, ArrayList items, RecyclerView recyclerView, l_2 callback) {
        super();
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.viewHolders = new ArrayList<>();
    }

    protected final Object getItem(int position) {
        // Positions at or past the end give null. A negative position would throw, so callers
        // check for it first, as getItemAt does.
        return this.items.size() > position ? this.items.get(position) : null;
    }

    private static final void onItemClick(BaseOptionsAdapter optionsAdapter, RecyclerView.B_2 viewHolder, View view) {
        // A click does nothing when there is no callback or no item at the holder's position.
        if (optionsAdapter.callback != null) {
            Object item = optionsAdapter.getItemAt(viewHolder);
            if (item != null) {
                optionsAdapter.callback.e(item);

            }
        }
    }


    protected abstract View createItemView(LayoutInflater inflater);

    protected abstract RecyclerView.B_2 createViewHolder(View itemView);

    protected abstract void bindViewHolder(RecyclerView.B_2 viewHolder, Object object);

    public final Activity getContext() {
        return this.context;
    }

    protected abstract int getLayoutId();




    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public void j(RecyclerView.B_2 holder, int position) {
        Object item = this.getItem(position);
        // A null item skips binding, so the holder keeps whatever it showed before.
        if (item != null) {
            this.bindViewHolder(holder, item);

        }
    }

    @Override
    public RecyclerView.B_2 l(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.context.getLayoutInflater();
        View itemView = this.createItemView(inflater);
        RecyclerView.B_2 viewHolder = this.createViewHolder(itemView);
        // Every holder ever created is kept here; the list only grows.
        this.viewHolders.add(viewHolder);
        // The item is looked up from the holder at click time, so the click still matches after
        // the holder is rebound to another position.
        itemView.setOnClickListener(view -> onItemClick(BaseOptionsAdapter.this, viewHolder, view));
        return viewHolder;
    }
}
