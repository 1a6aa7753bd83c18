/*
 * Untyped list of tutorial steps, kept by @Keep during code shrinking.
 */
package com.fenvolia.ixvonex.tutorial;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class TutorialSteps extends ArrayList<Object> {
}
