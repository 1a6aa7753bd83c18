package outputs

import com.fenvolia.common.tasker.TaskerVariable

/** The value of the setting the SecureSettings action read back from the watch. */
class SettingValueOutput(@get:TaskerVariable(Name = "value", Label = "Setting Value", HtmlLabel = "The setting's value on the watch") val value: String?)
