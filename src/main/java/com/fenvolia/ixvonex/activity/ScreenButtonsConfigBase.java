package com.fenvolia.ixvonex.activity;

/**
 * Base of the edit screens of the screens made of buttons; they share the screen edit screens'
 * behaviour.
 */
public abstract class ScreenButtonsConfigBase extends ActivityConfigTaskerBase {
}
