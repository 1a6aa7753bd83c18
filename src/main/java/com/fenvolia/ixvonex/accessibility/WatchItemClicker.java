package com.fenvolia.ixvonex.accessibility;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;


import io.reactivex.rxjava3.core.Single;
import kotlin.collections.CollectionsKt;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import kotlin.text.StringsKt;

import app.rx.RxUtilsKt;

/**
 * Shared error logger for this feature. It writes at debug level under the "IxvoNexInput" tag and
 * returns Log.d's result.
 */
public abstract class WatchItemClicker {
    static int logError(String msg, Throwable throwable) {
        return Log.d("IxvoNexInput", msg, throwable);
    }

    /**
     * Asks the watch for its clickable items, lets the user pick one and optionally
     * shorten its text, and returns the item's key with the chosen text in it.
     */
    public static Single pickItem(Activity activity) {
        return RxUtilsKt.singleSubscribeIo(() -> {
            List<InputElement> clickableItems = (List<InputElement>)RequestClickByTextItems.Companion.getItems(activity).blockingGet();

            // Throwing here aborts the flow before any dialog opens, so the user gets this message
            // instead of an empty list.
            if (clickableItems.isEmpty()) {
                throw new RuntimeException("No items are clickable on your watch. Open a different screen and try again.");
            }

            // 1. Partition data for the UI
            List<InputElementLabel> idItems = filterClickable(clickableItems, InputElementChoiceType.ID, item -> item.getId());
            // Each list scans the full raw list, so an element with both an id and a text appears
            // once per choice type.
            List<InputElementLabel> textItems = filterClickable(clickableItems, InputElementChoiceType.Text, item -> item.getText());
            InputElementChoiceType pointType = InputElementChoiceType.Point;
            // A missing point maps to null instead of a string, so it goes through the same
            // hasText check as ids and texts.
            List<InputElementLabel> pointItems = filterClickable(clickableItems, pointType, item -> {
                Point point = item.getPoint();
                return point != null ? PreferenceUtilKt.toPrefString(point) : null;
            });

            // 2. Let the user choose an item
            InputElementLabel selectedItemLabel = (InputElementLabel)DialogRx.chooseFromCollectionWithFilter(
                    activity,
                    "Item to Click",
                    false,
                    CollectionsKt.plus(CollectionsKt.plus(idItems, textItems), pointItems),
                    item -> ((InputElementLabel)item).toDisplayName(),
                    true
            ).blockingGet();

            // Guards against a selected label with no value, which would make the key replacement
            // below meaningless.
            String value = selectedItemLabel.getValue();
            if (value == null) {
                throw new RuntimeException("No text to click");
            }

            // 3. Handle text modification if necessary
            String textToModify;
            // Only id and text choices can be shortened. A point keeps its exact coordinate
            // string.
            if (selectedItemLabel.getType() != pointType) {
                textToModify = (String)DialogRx.showInputDialog(
                        activity,
                        "Modify Text?",
                        "You can use a partial text instead of the full text.\n\nFor example, you could use the text 'Do not disturb' to click both 'Do not disturb off' and 'Do not disturb on'.",
                        value
                ).blockingGet();
            } else {
                textToModify = value;
            }

            // 4. Put the chosen text into the item's key
            String finalText = StringsKt.replace(selectedItemLabel.toKey(), value, textToModify, false);
            return finalText;
        });
    }

    /**
     * Keeps only the elements whose extracted text is not blank and
     * wraps each of them in an InputElementLabel of the given choice type.
     */
    private static List<InputElementLabel> filterClickable(
            List<InputElement> rawItems,
            InputElementChoiceType choiceType,
            Function<InputElement, String> keyExtractor) {

        List<InputElement> clickableItems = new ArrayList<>();
        Iterator<InputElement> iterator = rawItems.iterator();
        while (iterator.hasNext()) {
            InputElement item = iterator.next();
            // An element counts as clickable for this choice type only when the extracted value
            // has text.
            if (!PreferenceUtilKt.isBlankText(keyExtractor.apply(item))) {
                clickableItems.add(item);
            }
        }
        List<InputElementLabel> labels = new ArrayList<>(clickableItems.size());
        for (InputElement item : clickableItems) {
            labels.add(new InputElementLabel(item, choiceType));
        }
        return labels;
    }
}
