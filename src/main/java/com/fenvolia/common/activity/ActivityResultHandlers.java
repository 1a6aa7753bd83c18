package com.fenvolia.common.activity;

import java.util.ArrayList;

/**
 * The result handlers of a screen, each given every activity result.
 */
public class ActivityResultHandlers extends ArrayList<ActivityResultHandler> {
}
