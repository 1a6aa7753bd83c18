/*
 * After the inherited handling, opens the message's URL through Util; nothing is opened when the
 * URL is null.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import com.fenvolia.common.Util;

public final class OpenUrlDevice extends OpenUrl {

    @Override
    public void execute(Context context, boolean responseNeeded) {
        super.execute(context, responseNeeded);

        String url = this.getUrl();
        if (url != null) {
            Util.openUrl(context, url);
        }
    }

}
