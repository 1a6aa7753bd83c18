/*
 * Delegate that turns one string setting into a composable lambda. The lambda observes the
 * replacers that apply to that string and returns the string after replaceVariables has run on it.
 */
package com.fenvolia.ixvonex.screen.configuration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ixvonex.app.IxvoNexAppBase
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.merge

class IxvoNexTextReplaceComposable(
	private val valueToReplace: String?,
	replacers: List<ObservableFlowReplacer<*, *>>
) {

	/**
	 * If no replacer matches, the merge has no sources and collectAsState keeps the initial value,
	 * so the text is replaced only when some other cause makes the lambda recompose.
	 */
	private val flow =
		merge(
			*replacers
				.filter {
					it.shouldReplace(valueToReplace)
				}
				.map {
					it.observableFlow.stateFlow
				}.toTypedArray()
		)


	operator fun getValue(thisRef: Any?, property: KProperty<*>): @Composable () -> String? = @Composable {
		// reading the state makes this recompose whenever a replacer's flow changes
		flow.collectAsState(valueToReplace).value
		IxvoNexAppBase.getInstance2().replaceVariables(valueToReplace)
	}
}
