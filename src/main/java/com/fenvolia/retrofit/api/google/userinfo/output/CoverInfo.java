/*
 * Gson model for the cover offsets in a Google user-info response: the two Integer fields map to
 * the JSON keys topImageOffset and leftImageOffset, and each stays null when its key is absent.
 */
package com.fenvolia.retrofit.api.google.userinfo.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoverInfo {
    @SerializedName("topImageOffset")
    @Expose
    private Integer topImageOffset;
    @SerializedName("leftImageOffset")
    @Expose
    private Integer leftImageOffset;

    public Integer getLeftImageOffset() {
        return leftImageOffset;
    }

    public Integer getTopImageOffset() {
        return topImageOffset;
    }

    public void setLeftImageOffset(Integer leftImageOffset) {
        this.leftImageOffset = leftImageOffset;
    }

    public void setTopImageOffset(Integer topImageOffset) {
        this.topImageOffset = topImageOffset;
    }

}
