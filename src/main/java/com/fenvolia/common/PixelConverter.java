package com.fenvolia.common;

/**
 * Converts density-independent pixels to native pixels.
 */
public abstract class PixelConverter {
    /**
     * dp is boxed and never null, so the result is never null.
     */
    public static final Integer toPixels(int dp) {
        return DisplayUtil.dipToPx(BaseApplication.getInstance(), dp);

    }
}
