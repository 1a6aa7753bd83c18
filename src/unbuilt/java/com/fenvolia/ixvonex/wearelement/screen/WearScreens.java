/*
 * Plain list of WearScreen items, kept by @Keep during code shrinking.
 */
package com.fenvolia.ixvonex.wearelement.screen;

import androidx.annotation.Keep;

import java.util.ArrayList;

import screens.WearScreen;

@Keep
public class WearScreens extends ArrayList<WearScreen> {
    private static final long serialVersionUID = -5139740650726645056L;
}
