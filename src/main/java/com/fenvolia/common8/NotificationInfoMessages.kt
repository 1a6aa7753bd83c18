/*
 * Mutable list type holding the messages that ArgsNotificationInfoMessaging appends to.
 */
package com.fenvolia.common8

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class NotificationInfoMessages: ArrayList<NotificationInfoMessage>()
