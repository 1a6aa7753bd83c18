/*
 * Turns an IxvoNexScreenDefinitionProgress into a Configuration in which each property is a
 * composable lambda returning that field's text after variable replacement. Each field is read
 * only once, when this object is built, so later edits to the definition object do not show up
 * here. Each delegate builds its own merged flow from only those replacers that match the field's
 * initial text.
 */
package com.fenvolia.ixvonex.screen.configuration

import com.fenvolia.ixvonex.LifecycleState
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ConfigurationProgress(
	scope: CoroutineScope,
	lifecycle: MutableStateFlow<LifecycleState>,
	ixvoNexScreenDefinitionProgress: IxvoNexScreenDefinitionProgress
) :
	Configuration(scope, lifecycle, ixvoNexScreenDefinitionProgress) {

	val title by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.title)
	val text by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.text)
	/**
	 * backgroundColor, backgroundImage and sensorSettings are inherited, not declared in
	 * IxvoNexScreenDefinitionProgress.
	 */
	val backgroundColor by IxvoNexTextReplaceComposableConfiguration(
		ixvoNexScreenDefinitionProgress.backgroundColor
	)
	val backgroundImage by IxvoNexTextReplaceComposableConfiguration(
		ixvoNexScreenDefinitionProgress.backgroundImage
	)
	val sensorSettings by IxvoNexTextReplaceComposableConfiguration(
		ixvoNexScreenDefinitionProgress.sensorSettings
	)

	/**
	 * Numeric settings such as progress, the angles, min and max are still strings at this point,
	 * so each can contain a variable that is replaced every time its lambda is invoked.
	 */
	val progress by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.progress)
	val startAngle by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.startAngle)
	val endAngle by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.endAngle)
	val strokeWidth by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.strokeWidth)
	/**
	 * Color settings go through the same replacement as text.
	 */
	val trackColor by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.trackColor)
	val indicatorColor by IxvoNexTextReplaceComposableConfiguration(
		ixvoNexScreenDefinitionProgress.indicatorColor
	)
	val min by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.min)
	val max by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.max)
	val progressBarDiameterOffset by IxvoNexTextReplaceComposableConfiguration(
		ixvoNexScreenDefinitionProgress.progressBarDiameterOffset
	)

	/**
	 * Gesture settings also go through replacement, just like the displayed text.
	 */
	val tap by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.tap)
	val longTap by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.longTap)
	val doubleTap by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.doubleTap)
	val swipe by IxvoNexTextReplaceComposableConfiguration(ixvoNexScreenDefinitionProgress.swipe)
}
