/*
 * Shows a chain of dialogs that let the user build a key combination string, and delivers the
 * result through a Single. The choice list holds key items first, then a custom-text entry, then
 * the distinct labels from KeyCodeLabels. Picking the custom entry asks for free text, which is
 * wrapped in quotes. Picking a key asks for a KeyCodeModifier name and joins it to the key with
 * '+'. Each dialog is awaited with blockingGet inside the work passed to
 * RxUtilsKt.singleSubscribeIo, so the dialogs appear one after another.
 */
package com.fenvolia.ixvonex.keyboard;

import android.app.Activity;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.reactive.rx.util.DialogRx;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import com.fenvolia.ixvonex.R;
import app.rx.RxUtilsKt;
import items.TagSelection;
import io.reactivex.rxjava3.core.Single;

public abstract class KeyComboPicker {
   public static final Single<String> showPicker(Activity context) {
      return createPicker(context);
   }

   private static final Single<String> createPicker(final Activity context) {
      // The custom entry is recognised later only by comparing ids with this string, so a key
      // label equal to it would also be taken as custom text.
      final String customType = PreferenceUtilKt.getStringResource(R.string.customText);
      // Maps the custom entry to a prefix and suffix pair, so entered text ends up wrapped in
      // single quotes.
      HashMap choicesWithValues = MapsKt.hashMapOf(new Pair[]{new Pair(customType, new Pair("'", "'"))});
      ArrayList<KeyChoice> choices = CollectionsKt.arrayListOf(new KeyChoice[]{new KeyChoice(customType)});
      Iterable keyItems = KeyItemListBase.companion.createList(context);
      ArrayList keyItemChoices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keyItems, 10));
      Iterator keyItemIterator = keyItems.iterator();
      // The key item list is always empty here
      while (keyItemIterator.hasNext()) {
         keyItemChoices.add(new KeyChoice(String.valueOf(keyItemIterator.next())));
      }
      // Inserting at index 0 places the key items ahead of the custom entry.
      choices.addAll(0, keyItemChoices);
      ArrayList<String> keyCodes = new ArrayList();
      KeyCodeLabels.Companion labels = KeyCodeLabels.companion;
      keyCodes.addAll(labels.getKeyCodeLabels().values());
      keyCodes.addAll(labels.getImeActionLabels().values());
      keyCodes.addAll(labels.getEditActionLabels().values());

      // A label that occurs in more than one of the three maps is offered once, at its first
      // position.
      Iterable distinctKeyCodes = CollectionsKt.distinct(keyCodes);
      Collection keyCodeChoices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctKeyCodes, 10));
      for (String keyCode : (Iterable<String>) distinctKeyCodes) {
         keyCodeChoices.add(new KeyChoice(keyCode));
      }

      choices.addAll(keyCodeChoices);
      return RxUtilsKt.singleSubscribeIo(() -> {
         // Blocks until the user picks one entry from a filterable list whose items use each
         // choice's id.
         KeyChoice selectedKeyChoice = (KeyChoice) DialogRx.chooseFromCollectionWithFilter(context, PreferenceUtilKt.getStringResource(R.string.chooseKeyTitle), false, choices, given0 -> toPickerItem((KeyChoice) given0), true).blockingGet();
         String combo;
         if (Intrinsics.areEqual(selectedKeyChoice.getId(), customType)) {
            Single inputDialog = DialogRx.showInputDialog(context, selectedKeyChoice.getId(), null, null);
            Function1 wrapper = given0 -> wrapEnteredText(choicesWithValues, selectedKeyChoice, (String) given0);
            // Example: entering hi yields 'hi'.
            combo = (String) inputDialog.map(entered -> invokeCallback(wrapper, entered)).blockingGet();
         } else {
            KeyItemListBase.companion.createList(context).findByPrettyName(selectedKeyChoice.getId());
            String modifiersTitle = PreferenceUtilKt.getStringResource(R.string.chooseModifierTitle);
            KeyCodeModifier[] modifiers = KeyCodeModifier.values();
            Collection modifierNames = new ArrayList(modifiers.length);

            for (KeyCodeModifier modifier : modifiers) {
               modifierNames.add(modifier.name());
            }

            String selectedModifier = (String) DialogRx.chooseFromCollection(context, modifiersTitle, false, modifierNames, given0 -> toPickerItemByName((String) given0)).blockingGet();
            // A null or empty modifier returns the bare key id, with no '+'.
            if (selectedModifier == null || selectedModifier.length() == 0) {
               return selectedKeyChoice.getId();
            }
            // Example: modifier M and key K give M+K.
            combo = selectedModifier + "+" + selectedKeyChoice.getId();
         }
         // Intrinsics.checkNotNull throws a NullPointerException if a branch produced null.
         Intrinsics.checkNotNull(combo);
         return combo;
      });
   }

   private static final TagSelection toPickerItem(KeyChoice it) {
      return new TagSelection(it.getId(), it.getId(), null);
   }

   private static final String wrapEnteredText(HashMap $choicesWithValues, KeyChoice $selectedKeyChoice, String enteredText) {
      Intrinsics.checkNotNullParameter(enteredText, "enteredText");
      Pair wrapping = (Pair) $choicesWithValues.get($selectedKeyChoice.getId());
      // An id without a wrapping pair gives an empty string, and only the custom entry has such a
      // pair.
      if (wrapping == null) {
         return "";
      } else {
         Object prefix = wrapping.getFirst();
         Object suffix = wrapping.getSecond();
         return prefix + enteredText + suffix;
      }
   }

   private static final String invokeCallback(Function1 callback, Object p1) {
      Intrinsics.checkNotNullParameter(p1, "p0");
      return (String) callback.invoke(p1);
   }

   private static final TagSelection toPickerItemByName(String it) {
      return new TagSelection(it, it, null);
   }
}
