package com.fenvolia.ixvonex.keyboard;

/**
 * Picker entry. The id is both the label shown in the dialog and the value the picker returns.
 */
public final class KeyChoice {
   private final String id;

   public KeyChoice(String id) {
      g7.p_2.f(id, "id");
      this.id = id;
   }

   public String getId() {
      return this.id;
   }

   public String toString() {
      return this.getId();
   }
}
