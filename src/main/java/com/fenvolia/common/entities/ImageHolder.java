package com.fenvolia.common.entities;

import android.widget.ImageView;

/**
 * A view that shows an image.
 */
public interface ImageHolder {
    ImageView getImageView();
}
