/*
 * Describes a progress screen in which every setting, including numbers and colors, is a nullable
 * string, so any setting can hold text that ConfigurationProgress passes through variable
 * replacement.
 */
package com.fenvolia.ixvonex.screen

/**
 * This screen type cannot be embedded in notifications.
 */
@IxvoNexMessageContainerObjectMetaData(Name = "Progress Screen", MessageObjectType = "screen", CanBeEmbeddedInNotifications = false)
open class IxvoNexScreenDefinitionProgress : IxvoNexScreenDefinition() {

	override fun getNiceName(): String = "IxvoNex Progress Screen"

	var title: String? = null
	var text: String? = null
	var progress: String? = null
	var startAngle: String? = null
	var endAngle: String? = null
	var strokeWidth: String? = null
	var trackColor: String? = null
	var indicatorColor: String? = null
	var min: String? = null
	var max: String? = null
	var progressBarDiameterOffset: String? = null

	var tap: String? = null
	var longTap: String? = null
	var doubleTap: String? = null
	var swipe: String? = null
}
