package com.fenvolia.common.tasker.dynamic;

import java.util.ArrayList;

/**
 * The output providers a dynamic action runs, in order.
 */
public class TaskerDynamicOutputProviders extends ArrayList<TaskerDynamicOutputProvider> {
}
