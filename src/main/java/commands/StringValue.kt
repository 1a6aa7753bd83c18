package commands

import com.fenvolia.common.tasker.TaskerVariable

/** One text an action returns to Tasker (the ADB Wifi command's output). */
class StringValue(@get:TaskerVariable(Name = "output", Label = "Output", HtmlLabel = "The command's output") val value: String?)
