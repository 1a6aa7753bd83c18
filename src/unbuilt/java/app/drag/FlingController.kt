package app.drag

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FlingController(private val scrollableState: ScrollableState) {
    /**
     * Placeholder job so that cancelAnimation needs no null check before the first fling.
     */
    private var animationJob: Job = Job()
    private var _settling = false
    private var animatable = AnimationState(0f)
    private var currentValue = 0f

    fun cancelAnimation() {
        if (animationJob.isActive) animationJob.cancel()
    }

    fun startFling(scope: CoroutineScope, velocity: Float, dragController: DragController) {
        cancelAnimation()
        animationJob = scope.launch {
            animateSettle(velocity, dragController)
        }
    }

    private suspend fun animateSettle(velocity: Float, dragController: DragController) {
        scrollableState.scroll(MutatePriority.Default) {
            animatable = AnimationState(0f)
            currentValue = 0f
            val orientation = scrollableState.isVertical()
            val animSpec = when {
                orientation -> spring<Float>(visibilityThreshold = 0.3f)
                else -> spring<Float>()
            }

            // _settling is true when the previous fling stopped before its target; each
            // animation starts from a fresh state at zero.
            animatable.animateTo(
                targetValue = velocity,
                animationSpec = animSpec,
                sequentialAnimation = _settling
            ) {
                // Only the change since the last frame is passed on
                dragController.drag(this@scroll, value - currentValue, scrollableState)
                // animatable and currentValue are reset at the start of each fling, so deltas
                // stay relative to the last frame of this fling.
                currentValue = value
                _settling = value != this.targetValue
            }

            // Ends the drag with zero velocity once the animation has settled.
            dragController.stop(this, 0f, null, scrollableState)
        }
    }
}
