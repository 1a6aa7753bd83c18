/*
 * Lifecycle states that ObservableFlow maps to starting or stopping observation.
 */
package com.fenvolia.ixvonex

enum class LifecycleState {
    Unset,
    Created, Paused, Started, Resumed, Stopped, Destroyed, NewData
}
