/*
 * Immutable description of one parsed key command: a name, an optional owner, its parameter
 * strings, and whether it was written as a call. Three views of the parameters are computed lazily
 * on first use and then cached: a display form with special characters escaped, a raw comma-joined
 * form, and a trimmed array. toString joins owner, name and display parameters back into the
 * syntax that KeyFunctionParser reads.
 */
package com.fenvolia.ixvonex.keyboard;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.text.StringsKt;

public final class KeyFunction {
   public static final KeyFunction.Companion Companion;
   public static final int DEFAULT_MASK;
   private final String name;
   private final String owner;
   private final String[] parameters;
   private final boolean hasParens;
   private final Lazy displayParams$delegate;
   private final Lazy rawParams$delegate;
   private final Lazy trimmedParams$delegate;

   public KeyFunction(String name, String owner, String[] parameters, boolean hasParens) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(parameters, "parameters");
      this.name = name;
      this.owner = owner;
      this.parameters = parameters;
      this.hasParens = hasParens;
      KeyFunction function = this;
      // Each lazy runs its builder only on the first access to its value and caches the result for
      // later calls.
      this.displayParams$delegate = LazyKt.lazy(() -> buildDisplayParams(function));
      this.rawParams$delegate = LazyKt.lazy(() -> buildRawParams(function));
      this.trimmedParams$delegate = LazyKt.lazy(() -> buildTrimmedParams(function));
   }

   // Bit 8 of the mask means hasParens takes its default value of true
   public KeyFunction(String name, String owner, String[] parameters, boolean hasParens, int mask, DefaultConstructorMarker marker) {
      this(name, owner, parameters, (mask & 8) != 0 ? true : hasParens);
   }

   private static final String buildDisplayParams(KeyFunction function) {
      // Joins the parameters with ',' and no limit, escaping each one first. For example, the
      // parameter a,b shows as a\,b, so the joined text can be split again by the parser without
      // breaking that parameter apart.
      return ArraysKt.joinToString(function.parameters, ",", "", "", -1, "...", given0 -> toDisplayParam((String) given0));
   }

   private static final CharSequence toDisplayParam(String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return KeyFunctionParser.replaceSpecials(it, ReplaceSpecialMode.ToString, KeyFunctionParser.getSpecialReplacements());
   }

   private static final String buildRawParams(KeyFunction function) {
      return ArraysKt.joinToString(function.parameters, ",", "", "", -1, "...", null);
   }

   /**
    * Trims surrounding whitespace from each parameter and keeps their order and count.
    */
   private static final String[] buildTrimmedParams(KeyFunction function) {
      String[] parameters = function.parameters;
      Collection trimmed = new ArrayList(parameters.length);

      for (String parameter : parameters) {
         trimmed.add(StringsKt.trim(parameter).toString());
      }

      return (String[]) trimmed.toArray(new String[0]);
   }

   public String toString() {
      // Worked example: owner Key, name press, parameters a and b, and hasParens true give
      // Key.press(a,b). With hasParens false, no parameters and no owner, the result is just the
      // name.
      String main = this.name + (this.hasParens ? "(" : "") + this.getDisplayParams() + (this.hasParens ? ")" : "");
      return this.owner != null ? this.owner + "." + main : main;
   }

   public final String getRawParams() {
      return (String) this.rawParams$delegate.getValue();
   }

   public final String getDisplayParams() {
      return (String) this.displayParams$delegate.getValue();
   }

   public final String getName() {
      return this.name;
   }

   static {
      Companion = new KeyFunction.Companion((DefaultConstructorMarker) null);
      DEFAULT_MASK = 8;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
