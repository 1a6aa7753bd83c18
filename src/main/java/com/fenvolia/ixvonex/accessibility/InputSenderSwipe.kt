package com.fenvolia.ixvonex.accessibility

import io.reactivex.rxjava3.core.Single

/**
 * Swipes up, down, left or right across the screen, or along "startX,startY,endX,endY,duration"
 * (pixels or percentages of the screen).
 */
class InputSenderSwipe : IxvoNexInputPerformerFunction() {
    override fun performSpecific(timeoutSeconds: Int): Single<Boolean> {
        val value = text?.trim() ?: ""
        val points = when (SwipeType.fromName(value)) {
            SwipeType.Up -> listOf("50%", "75%", "50%", "25%")
            SwipeType.Down -> listOf("50%", "25%", "50%", "75%")
            SwipeType.Left -> listOf("75%", "50%", "25%", "50%")
            SwipeType.Right -> listOf("25%", "50%", "75%", "50%")
            SwipeType.Free -> value.split(",").map { it.trim() }
        }
        if (points.size < 4) throw RuntimeException("Invalid swipe: $value")
        val duration = points.getOrNull(4)?.toLongOrNull() ?: ServiceAccessibility.swipeDuration
        return ServiceAccessibility.dispatchGesture(
            ServiceAccessibility.createGesture(points[0], points[1], points[2], points[3], duration)
        ).toSingleDefault(true)
    }
}
