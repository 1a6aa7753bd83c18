package com.fenvolia.common8;

import java.util.ArrayList;

/**
 * The custom buttons added to a NotificationInfo, in the order they were added.
 */
public class NotificationInfoButtons extends ArrayList<NotificationButton> {
}
