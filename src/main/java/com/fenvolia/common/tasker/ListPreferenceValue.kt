/*
 * Pairs an id with a display name for list preference entries.
 */
package com.fenvolia.common.tasker

data class ListPreferenceValue(val id: String, val name: String)
