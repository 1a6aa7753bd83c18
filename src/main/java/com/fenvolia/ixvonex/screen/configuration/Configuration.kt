/*
 * Base class for screen configurations that expose each setting as a composable lambda returning
 * its text with variables replaced. Subclasses delegate their properties to
 * IxvoNexTextReplaceComposableConfiguration, and all of those delegates share one lazily built
 * list of power, battery and time replacers tied to this scope and lifecycle.
 */
package com.fenvolia.ixvonex.screen.configuration

import androidx.compose.runtime.Composable
import com.fenvolia.ixvonex.LifecycleState
import com.fenvolia.ixvonex.message.MessageContainerObject
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

open class Configuration(
	val scope: CoroutineScope,
	val lifecycle: MutableStateFlow<LifecycleState>,
	val messageContainerObject: MessageContainerObject
) {
	inner class IxvoNexTextReplaceComposableConfiguration(
		initialValue: String?,
	) {
		val value by IxvoNexTextReplaceComposable(
			initialValue,
			observableReplacers
		)

		operator fun getValue(thisRef: Any?, property: KProperty<*>): @Composable () -> String? {
			return value
		}
	}

	private val observableReplacers by lazy {
		listOf(
			ObservableFlowReplacerPower(scope, lifecycle),
			ObservableFlowReplacerBattery(scope, lifecycle),
			ObservableFlowReplacerTime(scope, lifecycle),
		)
	}
}
