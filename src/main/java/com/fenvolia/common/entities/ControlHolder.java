package com.fenvolia.common.entities;

/**
 * An item whose control (the view bound to it) shows its image.
 */
public interface ControlHolder {
    /**
     * The item's control as an image holder; null while no control is bound.
     */
    ImageHolder getTypedControl();
}
