package app.drag

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.node.DelegatingNode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import p0.a_2
import p0.b_2
import p0.d_2
import r0.c_2
import r0.e_2
import v.m0_2

class DraggableNode(
    var behavior: DragBehavior,
    var scrollState: m0_2,
    var reverseDirection: Boolean
) : DelegatingNode(), c_2 {

    /**
     * Unlimited: every undelivered event is kept, and events are handled one after another
     * in arrival order, so every drag is fully processed.
     */
    private val dragEvents = Channel<e_2>(Channel.UNLIMITED)
    val dragEventFlow = dragEvents.receiveAsFlow()

    val dragChannel = b_2()

    private val dragCallback = object : a_2 {
    }

    val dragController = DragController(scrollState, dragChannel, reverseDirection)

    init {
        delegate(d_2.c(dragCallback, dragChannel))
    }

    override fun E0(event: e_2) = false

    fun startDragSession() {
        (behavior as? DragSessionListener)?.onSessionStart(dragController)
    }

    /**
     * The session listener gets the controller before any drag events are collected.
     */
    override fun onAttach() {
        startDragSession()
        coroutineScope.launch {
            dragEventFlow.collect { event ->
                // Events without a vertical part are handled as horizontal ones
                val orientation: Orientation
                val dragDelta = if (event.d() == 0f) {
                    orientation = Orientation.Horizontal
                    event.a()
                } else {
                    orientation = Orientation.Vertical
                    event.d()
                }
                dragController.startDrag(orientation)
                behavior.handleDrag(
                    this,
                    event.c(),
                    dragDelta * if (reverseDirection) -1f else 1f,
                    event.b(),
                    orientation
                )
            }
        }
    }

    /**
     * trySend never suspends; on an unlimited channel it always queues the event, so the event
     * is always reported as consumed.
     */
    override fun t1(event: e_2): Boolean {
        dragEvents.trySend(event)
        return true
    }
}
