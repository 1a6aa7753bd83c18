package com.fenvolia.common.viewmodel;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolia.common.LayoutIds;

import databinding.BottomSheetItemBinding;

import f7.l_2;

/**
 * Binds ActionItems into bottom-sheet rows. A placeholder view model fills the slot the superclass
 * requires.
 */
public final class BottomSheetOptionsAdapter extends DataBindingAdapter {
    private final l_2 callback;
    private final int layoutId;

    public BottomSheetOptionsAdapter(Activity context, TypedModelList bottomSheetOptions, RecyclerView recyclerView, l_2 callbackOptionSelected) {
        super(context, new PlaceholderViewModel(), bottomSheetOptions, recyclerView, callbackOptionSelected);
        this.callback = callbackOptionSelected;
        this.layoutId = LayoutIds.bottomSheetItem;

    }



    protected void bindItem(BottomSheetItemBinding binding, ActionItem item) {
        ImageView imageView = binding.icon;
        Integer icon = item.getLabelRes();
        // A null getLabelRes hides the image; 8 is View.GONE, so the row reserves no space for it.
        if (icon == null) {
            imageView.setVisibility(8);
        } else {
            imageView.setImageResource(icon.intValue());
        }

        // getPriority is used as a string resource id; an invalid id makes getString throw.
        binding.label.setText(this.getContext().getString(item.getPriority()));
    }


    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void bind(androidx.databinding.i_2 binder, Object item) {
        // Assumes every binding is a BottomSheetItemBinding and every item an ActionItem; anything
        // else fails the cast.
        this.bindItem ( ( BottomSheetItemBinding ) binder, ( ActionItem ) item );
    }

}
