package com.fenvolia.ixvonex.accessibility

import android.content.Intent

abstract class IxvoNexInputPerformerFunctionIntentAction : IxvoNexInputPerformerFunctionIntent() {
    abstract val action: String
    /**
     * A fresh Intent is built from action on every read, so flags added to one never carry over.
     */
    override val intent: Intent
        get() = Intent(action)
}
