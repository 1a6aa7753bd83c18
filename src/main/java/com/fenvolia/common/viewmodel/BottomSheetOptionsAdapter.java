package com.fenvolia.common.viewmodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolia.common.LayoutIds;
import com.fenvolia.common.ViewIds;

import kotlin.jvm.functions.Function1;

/**
 * Binds ActionItems into bottom-sheet rows (an icon and a label).
 */
public final class BottomSheetOptionsAdapter extends BaseOptionsAdapter {
    private final Function1 callback;
    private final int layoutId;

    public BottomSheetOptionsAdapter(Activity context, TypedModelList bottomSheetOptions, RecyclerView recyclerView, Function1 callbackOptionSelected) {
        super(context, bottomSheetOptions, recyclerView, callbackOptionSelected);
        this.callback = callbackOptionSelected;
        this.layoutId = LayoutIds.bottomSheetItem;

    }



    protected void bindItem(View row, ActionItem item) {
        ImageView imageView = row.findViewById(ViewIds.bottomSheetItemIcon);
        Integer icon = item.getIconRes();
        // A null getIconRes hides the image; GONE reserves no space for it.
        if (icon == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon.intValue());
        }

        // getLabelRes is used as a string resource id; an invalid id makes getString throw.
        ((TextView) row.findViewById(ViewIds.bottomSheetItemLabel)).setText(this.getContext().getString(item.getLabelRes()));
    }


    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    protected View createItemView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), getRecyclerView(), false);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) { };
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Assumes every item is an ActionItem; anything else fails the cast.
        this.bindItem ( holder.itemView, ( ActionItem ) item );
    }

}
