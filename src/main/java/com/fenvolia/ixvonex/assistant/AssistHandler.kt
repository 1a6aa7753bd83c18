/*
 * Activity that, when created, forwards a fixed assistant command through
 * IxvoNexHelper.sendCommandInternal and then closes at once.
 */
package com.fenvolia.ixvonex.assistant

import ixvonex.app.IxvoNexHelper

import android.app.Activity
import android.os.Bundle

class AssistHandler : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxvoNexHelper.sendCommandInternal(
            this,
            "&ASSISTANT&",
            false,
            true,
            false,
            true
        )
        // It sets no content view and finishes right after sending, so it shows nothing.
        finish()
    }
}
