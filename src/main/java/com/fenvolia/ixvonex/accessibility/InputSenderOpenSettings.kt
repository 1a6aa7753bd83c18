package com.fenvolia.ixvonex.accessibility

/** Opens the settings screen named by its text (SettingsType's names, e.g. "display"). */
class InputSenderOpenSettings : IxvoNexInputPerformerFunctionIntentAction() {
    override val action: String
        get() = SettingsType.fromName(text?.trim()).action
}
