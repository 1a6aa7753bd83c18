// Stand-in for Horologist tiles' image helper (com.google.android.horologist.tiles.images, not
// served): a bitmap as a tile image resource, its PNG bytes inline.
package com.google.android.horologist.tiles.images;

import android.graphics.Bitmap;

import androidx.wear.protolayout.ResourceBuilders;
import androidx.wear.protolayout.ResourceBuilders.ImageResource;
import androidx.wear.protolayout.ResourceBuilders.InlineImageResource;

import java.io.ByteArrayOutputStream;

public final class ImagesKt {
    private ImagesKt() {
    }

    public static ImageResource toImageResource(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new ImageResource.Builder().setInlineResource(new InlineImageResource.Builder().setData(png.toByteArray())
                .setWidthPx(bitmap.getWidth()).setHeightPx(bitmap.getHeight()).setFormat(ResourceBuilders.IMAGE_FORMAT_UNDEFINED).build()).build();
    }
}
