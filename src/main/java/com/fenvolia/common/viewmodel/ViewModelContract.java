/*
 * Defines what a view model exposes to its activity: a state subject, the current state, menu
 * items, intent handling and a menu count; the Companion makes plain PublishSubjects.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public interface ViewModelContract {
   SubjectFactory Companion = SubjectFactory.INSTANCE;

   Subject getSubject();

   ViewModelState getState();

   /**
    * Returns a new list on each call, filled by fillItems.
    */
   default ArrayList getItems() {
      ArrayList list = new ArrayList<>();
      fillItems(list);
      return list;
   }

   void fillItems(ArrayList items);

   void handleIntent(Intent intent);

   int getCount();

   default void signalTrue(Subject subject) {
      Intrinsics.checkNotNullParameter(subject, "<this>");
      subject.onNext(true);
   }

   final class SubjectFactory {
      static final SubjectFactory INSTANCE = new SubjectFactory();

      private SubjectFactory() {}

      public final Subject createSubject() {
         // A PublishSubject replays nothing, so only observers subscribed at emission time get a
         // value.
         Subject subject = PublishSubject.create();
         Intrinsics.checkNotNullExpressionValue(subject, "create(...)");
         return subject;
      }
   }
}
