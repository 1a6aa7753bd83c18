package com.fenvolia.ixvonex.keyboard;

import android.app.Activity;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.reactive.rx.util.DialogRx;

import U6.O_2;
import U6.u_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import res.StringRes;
import app.rx.RxUtilsKt;
import selection.TagSelection;
import app.rx.observer.l_2;

/**
 * Runs a key picker and resolves to a combo string: custom text wrapped in quotes, a bare key
 * name, or a modifier name and key name joined by "+".
 */
public abstract class KeyComboPicker {
   public static final l_2 showPicker(Activity context) {
      return createPicker(context);
   }

   private static final l_2 createPicker(final Activity context) {
      // This label is both the id of the custom-text choice and the key in choicesWithValues, so
      // the comparison further down only matches while the two stay the same string.
      final String customType = PreferenceUtilKt.getStringResource(StringRes.customText);
      // Custom text is wrapped in single quotes, so entering abc yields 'abc'.
      HashMap choicesWithValues = O_2.k(new T6.o_2[]{new T6.o_2(customType, new T6.o_2("'", "'"))});
      ArrayList<KeyChoice> choices = u_2.g(new KeyChoice[]{new KeyChoice(customType)});
      Iterable keyItems = KeyItemListBase.companion.createList(context);
      ArrayList keyItemChoices = new ArrayList<>(u_2.w(keyItems, 10));
      Iterator keyItemIterator = keyItems.iterator();
      // The key item list is always empty here
      if (keyItemIterator.hasNext()) {
         android.support.v4.media.a_2.a(keyItemIterator.next());
         throw null;
      }
      // Key item choices go before the custom-text entry, and key code labels are appended after
      // it.
      choices.addAll(0, keyItemChoices);
      ArrayList<String> keyCodes = new ArrayList();
      KeyCodeLabels.Companion labels = KeyCodeLabels.companion;
      keyCodes.addAll(labels.getKeyCodeLabels().values());
      keyCodes.addAll(labels.getImeActionLabels().values());
      keyCodes.addAll(labels.getEditActionLabels().values());

      Iterable distinctKeyCodes = u_2.E0(keyCodes);
      Collection keyCodeChoices = new ArrayList<>(u_2.w(distinctKeyCodes, 10));
      for (String keyCode : (Iterable<String>) distinctKeyCodes) {
         keyCodeChoices.add(new KeyChoice(keyCode));
      }

      choices.addAll(keyCodeChoices);
      return RxUtilsKt.singleSubscribeIo(() -> {
         KeyChoice selectedKeyChoice = (KeyChoice) DialogRx.chooseFromCollectionWithFilter(context, PreferenceUtilKt.getStringResource(StringRes.chooseKeyTitle), false, choices, given0 -> toPickerItem((KeyChoice) given0), true).d();
         String combo;
         if (g7.p_2.a(selectedKeyChoice.getId(), customType)) {
            l_2 inputDialog = DialogRx.showInputDialog(context, selectedKeyChoice.getId(), null, null);
            f7.l_2 wrapper = given0 -> wrapEnteredText(choicesWithValues, selectedKeyChoice, (String) given0);
            combo = (String) inputDialog.n(entered -> invokeCallback(wrapper, entered)).d();
         } else {
            KeyItemListBase.companion.createList(context).findByPrettyName(selectedKeyChoice.getId());
            String modifiersTitle = PreferenceUtilKt.getStringResource(StringRes.chooseModifierTitle);
            KeyCodeModifier[] modifiers = KeyCodeModifier.values();
            Collection modifierNames = new ArrayList(modifiers.length);

            for (KeyCodeModifier modifier : modifiers) {
               modifierNames.add(modifier.name());
            }

            String selectedModifier = (String) DialogRx.chooseFromCollection(context, modifiersTitle, false, modifierNames, given0 -> toPickerItemByName((String) given0)).d();
            // Choosing an empty modifier returns the bare key name, with no "+".
            if (selectedModifier == null || selectedModifier.length() == 0) {
               return selectedKeyChoice.getId();
            }
            // A modifier M and a key K give "M+K".
            combo = selectedModifier + "+" + selectedKeyChoice.getId();
         }
         g7.p_2.c(combo);
         return combo;
      });
   }

   private static final TagSelection toPickerItem(KeyChoice it) {
      return new TagSelection(it.getId(), it.getId(), null);
   }

   private static final String wrapEnteredText(HashMap $choicesWithValues, KeyChoice $selectedKeyChoice, String enteredText) {
      g7.p_2.f(enteredText, "enteredText");
      T6.o_2 wrapping = (T6.o_2) $choicesWithValues.get($selectedKeyChoice.getId());
      // An id with no wrapping entry gives an empty string, not the entered text.
      if (wrapping == null) {
         return "";
      } else {
         Object prefix = wrapping.c();
         Object suffix = wrapping.d();
         return prefix + enteredText + suffix;
      }
   }

   private static final String invokeCallback(f7.l_2 callback, Object p1) {
      g7.p_2.f(p1, "p0");
      return (String) callback.e(p1);
   }

   private static final TagSelection toPickerItemByName(String it) {
      return new TagSelection(it, it, null);
   }
}
