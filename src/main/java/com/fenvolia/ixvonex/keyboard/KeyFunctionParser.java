/*
 * Turns a command string into KeyFunction objects. The text is first normalized so that
 * backslash-escaped backslashes, commas and parentheses become marker tokens, and is then split on
 * top-level commas. Each call-shaped piece is broken into owner, name and parameters; the tokens
 * inside parameters are turned back into plain characters, and bracketed parameters are rejoined.
 * applyReplacements does all the token work, with its mode choosing the direction, and KeyFunction
 * reuses it to escape parameters for display.
 */
package com.fenvolia.ixvonex.keyboard;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.fenvolia.common.PreferenceUtilKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public abstract class KeyFunctionParser {
   public static final Pair[] getSpecialReplacements() {
      return buildSpecialReplacements();
   }

   public static final String replaceSpecials(String text, ReplaceSpecialMode mode, Pair... replacements) {
      return applyReplacements(text, mode, replacements);
   }

   public static final List<KeyFunction> parseFunctions(String text) {
      if (text == null) {
         return CollectionsKt.emptyList();
      }
      ArrayList<KeyFunction> functions = new ArrayList();

      // Worked example: press(a\,b),tap splits into two pieces, the first holding the comma's
      // token. That piece becomes press with the single parameter a,b and parentheses, while tap
      // becomes a bare name with no parameters.
      for (String command : splitTopLevel(text)) {
         if (!isCallSyntax(command)) {
            // The name is kept as it came from the split, so any marker token inside it is not
            // turned back into its character.
            functions.add(new KeyFunction(command, null, new String[0], false));
            continue;
         }
         String paramsString = PreferenceUtilKt.nullIfEmpty(StringsKt.substringBefore(command, "(", command));
         // When nullIfEmpty gives null for the text before the first '(', the piece is dropped.
         if (paramsString == null) {
            continue;
         }
         String afterParenthesis = StringsKt.substringAfter(command, "(", command);
         // Parameters lie between the first '(' and the last ')', so Key.press(a,b) gives a,b.
         String params = PreferenceUtilKt.nullIfEmpty(StringsKt.substringBeforeLast(afterParenthesis, ")", afterParenthesis));
         List<String> parameters;
         if (params == null) {
            parameters = CollectionsKt.emptyList();
         } else {
            List<String> parts = StringsKt.split(params, new String[]{","}, false, 0);
            parameters = new ArrayList(parts.size());

            for (String part : parts) {
               parameters.add(applyReplacements(part, ReplaceSpecialMode.Reverse, getSpecialReplacements()));
            }
         }

         String owner = null;
         // Only the first two dot-separated segments count: Key.press gives owner Key and name
         // press, and a.b.c gives owner a and name b.
         if (StringsKt.contains(paramsString, ".", false)) {
            List<String> ownerParts = StringsKt.split(paramsString, new String[]{"."}, false, 0);
            owner = ownerParts.get(0);
            paramsString = ownerParts.get(1);
         }

         // Parameters wrapped in [] may contain commas, so their pieces are joined back together
         ArrayList<String> finalParameters = new ArrayList();
         ArrayList<String> currentParameter = new ArrayList();
         boolean inSquareBrackets = false;

         // Worked example: the parts [a, " b]" and c become a,b and c. The opening piece starts a
         // group, the closing piece ends it, and the pieces are trimmed and joined with commas. A
         // single part such as [x] is kept as one parameter with its brackets removed.
         for (String p : parameters) {
            if (StringsKt.startsWith(p, "[", false)) {
               if (StringsKt.endsWith(p, "]", false)) {
                  inSquareBrackets = false;
                  finalParameters.add(PreferenceUtilKt.removeSubstring(PreferenceUtilKt.removeSubstring(p, "["), "]"));
               } else {
                  inSquareBrackets = true;
                  currentParameter.clear();
                  currentParameter.add(PreferenceUtilKt.removeSubstring(p, "["));
               }
            } else if (StringsKt.endsWith(p, "]", false)) {
               currentParameter.add(PreferenceUtilKt.removeSubstring(p, "]"));
               inSquareBrackets = false;
               finalParameters.add(CollectionsKt.joinToString(currentParameter, ",", "", "", -1, "...", given0 -> trimParameter((String) given0)));
            } else if (inSquareBrackets) {
               currentParameter.add(p);
            } else {
               finalParameters.add(p);
            }
         }

         String[] mergedParameters = finalParameters.toArray(new String[0]);
         functions.add(new KeyFunction(paramsString, owner, mergedParameters, false, 8, null));
      }

      return functions;
   }

   private static final CharSequence trimParameter(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return StringsKt.trim(it).toString();
   }

   private static final Pair[] buildSpecialReplacements() {
      // Each pair maps a character that may be escaped with a backslash to its marker token. The
      // backslash entry comes first, so in ToString mode the backslashes added for later
      // characters are not escaped again.
      return new Pair[]{new Pair('\\', "SUPERDUPERSLASH####44###$$$"), new Pair(',', "SUPERDUPERCOMMA####44###$$$"), new Pair('(', "SUPERDUPERPARENTHESISOPEN####44###$$$"), new Pair(')', "SUPERDUPERPARENTHESISCLOSE####44###$$$")};
   }

   // Splits on commas that are outside parentheses
   private static final List<String> splitTopLevel(String text) {
      if (text == null) {
         return CollectionsKt.emptyList();
      } else {
         ArrayList<String> result = new ArrayList();
         StringBuilder current = new StringBuilder();
         String normalized = applyReplacements(text, ReplaceSpecialMode.Normal, getSpecialReplacements());
         int depth = 0;
         // Set after a nested group closes. It discards every character up to and including the
         // next comma, so f(x)y,z yields f(x) and z.
         boolean skipNextComma = false;
         int index = 0;

         for (int length = normalized.length(); index < length; ++index) {
            char charAt = normalized.charAt(index);
            if (skipNextComma) {
               if (charAt == ',') {
                  skipNextComma = false;
               }
            } else if (charAt == ',' && depth == 0) {
               flushBuilder(result, current);
            } else {
               current.append(charAt);
               boolean wasNested = depth > 0;
               if (charAt == '(') {
                  ++depth;
               } else if (charAt == ')') {
                  --depth;
               }

               if (wasNested && depth == 0) {
                  flushBuilder(result, current);
                  skipNextComma = true;
               }
            }
         }

         // An empty trailing builder is not added, so text ending in a comma gives no empty last
         // entry.
         if (current.length() == 0) {
            return result;
         } else {
            flushBuilder(result, current);
            return result;
         }
      }
   }

   private static final boolean isCallSyntax(String text) {
      return text != null && StringsKt.contains(text, "(", false) && StringsKt.contains(text, ")", false);
   }

   private static final void flushBuilder(ArrayList<String> parts, StringBuilder builder) {
      parts.add(builder.toString());
      StringsKt.clear(builder);
   }

   /**
    * Applies the pairs in order. Normal replaces backslash plus character with the token, Reverse
    * replaces the token with the bare character, and ToString replaces the bare character with
    * backslash plus character. For example, ToString turns a,b into a\,b.
    */
   private static final String applyReplacements(String text, ReplaceSpecialMode mode, Pair... replacements) {
      int count = replacements.length;
      String result = text;

      for (int index = 0; index < count; ++index) {
         Pair replacement = replacements[index];
         char stringToSearchChar = (Character) replacement.getFirst();
         String escaped = "\\" + stringToSearchChar;
         String stringToReplace = (String) replacement.getSecond();
         String stringToReplaceWith = String.valueOf(stringToSearchChar);
         switch (mode) {
            case Reverse:
               result = StringsKt.replace(result, stringToReplace, stringToReplaceWith, false);
               break;
            case Normal:
               result = StringsKt.replace(result, escaped, stringToReplace, false);
               break;
            case ToString:
               result = StringsKt.replace(result, stringToReplaceWith, escaped, false);
               break;
            default:
               throw new kotlin.NoWhenBranchMatchedException();
         }
      }

      return result;
   }
}
