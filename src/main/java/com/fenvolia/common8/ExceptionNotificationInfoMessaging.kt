/*
 * Runtime exception raised when a message is built with neither text nor image.
 */
package com.fenvolia.common8

import androidx.annotation.Keep

@Keep
class ExceptionNotificationInfoMessaging(message: String): RuntimeException(message)
