package com.fenvolia.common

/**
 * The block's value, or null when it throws.
 */
inline fun <T> tryOrNull(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}
