/*
 * Tree of preferences; flatten() lists the preference of every node below this one, depth-first.
 */
package com.fenvolia.common;

import android.preference.Preference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceNode {
  private final List<PreferenceNode> children;
  private final Preference preference;

  public PreferenceNode(Preference parent, List<PreferenceNode> children) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    this.children = children;
    this.preference = parent;
  }

  /**
   * Kotlin default-argument constructor: with bit 2 of the mask set, the list is ignored and
   * children becomes null.
   */
  public PreferenceNode(Preference preference, List list, int i,
      DefaultConstructorMarker marker) {
    this(preference, (i & 2) != 0 ? null : list);
  }

  /**
   * Pre-order walk that leaves out this node's own preference. A root with child A, whose child is
   * B, gives [A, B]; null children give an empty list.
   */
  public final List<Preference> flatten() {
    List list = new ArrayList();
    List<PreferenceNode> list2 = this.children;
    if (list2 != null) {
      for (PreferenceNode it : list2) {
        list.add(it.preference);
        list.addAll(it.flatten());
      }
    }
    return list;
  }
}
