/*
 * After the inherited handling, starts the error email intent that Util builds from this
 * exception's subject and text.
 */
package com.fenvolia.ixvonex.message;

import android.content.Context;

import com.fenvolia.common.Util;

public class IxvoNexExceptionDevice extends IxvoNexException {

    @Override
    public void execute(Context context, boolean wear) {
        super.execute(context, wear);
        context.startActivity(Util.getErrorEmailIntent(context, this.getEmailSubject(), this.getEmailText()));
    }
}
