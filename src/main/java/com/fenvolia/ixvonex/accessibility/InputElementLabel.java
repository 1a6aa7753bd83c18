package com.fenvolia.ixvonex.accessibility;

import items.TagSelection;

import kotlin.NoWhenBranchMatchedException;

import android.graphics.Point;

import com.fenvolia.common.PreferenceUtilKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * One element seen through one choice type. The type decides which of ID, text or point is the
 * value.
 */
final class InputElementLabel {
    private final InputElement element;
    private final InputElementChoiceType type;

    public InputElementLabel(InputElement inputElement, InputElementChoiceType type) {
        Intrinsics.checkNotNullParameter(inputElement, "inputElement");
        Intrinsics.checkNotNullParameter(type, "type");
        this.element = inputElement;
        this.type = type;
    }

    public final InputElementChoiceType getType() {
        return this.type;
    }

    public final String toKey() {
        // A null value is joined as "null". For example, an ID type with no ID gives "ID,null",
        // assuming the type name is "ID".
        return this.type.getTypeName() + "," + getValue();
    }

    public final TagSelection toDisplayName() {
        String typeName = this.type.getTypeName();
        String value;
        switch (this.type) {
            case ID:
                value = this.element.getId();
                if (value == null) {
                    value = "No ID";
                }
                break;
            case Text:
                value = this.element.getText();
                if (value == null) {
                    value = "No Text";
                }
                break;
            // Text, or the ID when there is no text, is added in parentheses only if it is
            // non-empty.
            case Point: {
                value = "No Point";
                Point point = this.element.getPoint();
                if (point != null) {
                    String pointToString = PreferenceUtilKt.toPrefString(point);
                    if (pointToString != null) {
                        String text = this.element.getText();
                        if (text == null) {
                            text = this.element.getId();
                        }
                        if (text != null && text.length() != 0) {
                            pointToString = pointToString + " (" + text + ")";
                        }
                        value = pointToString;
                    }
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The type name and value are joined by " - ", with placeholder text standing in for
        // missing values.
        return new TagSelection(typeName + " - " + value, null, null);
    }

    /**
     * Returns null when the element has no value for this type.
     */
    public final String getValue() {
        switch (this.type) {
            case ID:
                return this.element.getId();
            case Text:
                return this.element.getText();
            case Point: {
                Point point = this.element.getPoint();
                if (point != null) {
                    return PreferenceUtilKt.toPrefString(point);
                }
                return null;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
