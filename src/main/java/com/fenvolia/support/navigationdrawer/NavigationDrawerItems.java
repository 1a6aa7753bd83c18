package com.fenvolia.support.navigationdrawer;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * Kept through code shrinking. Entries are untyped Objects.
 */
@Keep
public class NavigationDrawerItems extends ArrayList<Object> {
}
