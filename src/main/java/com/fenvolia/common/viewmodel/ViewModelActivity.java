/*
 * In onCreate the layout is set, and the view model is created lazily through ViewModelProvider
 * and registered as a lifecycle observer. Its subject is then subscribed, and the launch intent is
 * passed to it. Each emitted state goes through applyState, which calls onStateUpdated and, on the
 * first state only, onFirstStateApplied. Subscriptions made through subscribe go into the destroy
 * set, which is disposed in onDestroy, while the stop set is cleared in onStop. The options menu
 * holder is built lazily from the model's count and items, and the menu callbacks read it.
 */
package com.fenvolia.common.viewmodel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.rx.RxUtilsKt;
import io.reactivex.rxjava3.core.Observable;

import com.fenvolia.common.CachedValue;
import com.fenvolia.common.LazyPropertyDelegate;
import com.fenvolia.common.PreferenceUtilKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import optionsmenu.OptionsMenu;
import optionsmenu.OptionsMenuItem;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Base activity: inflates getLayoutResId(), obtains the view model for
 * getViewModelClass(), applies its states on the main thread and builds the options menu from the
 * model's items.
 */
public abstract class ViewModelActivity extends AppCompatActivity {
   // Property metadata for the delegated options menu holder.
   static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ViewModelActivity.class, "optionsMenuNotNull",
         "getOptionsMenuNotNull()Lcom/fenvolia/common/CachedValue;", 0))};
   private final Lazy selfLazy = LazyKt.lazy(() -> provideSelf(this));
   /**
    * Cleared, not disposed, in onStop, so it keeps accepting new disposables after the activity
    * restarts.
    */
   private final Lazy stopDisposables = LazyKt.lazy(() -> createStopDisposables());
   /**
    * Disposed in onDestroy; in RxJava, anything added to a disposed CompositeDisposable is
    * disposed at once.
    */
   private final Lazy destroyDisposables = LazyKt.lazy(() -> createDestroyDisposables());
   /**
    * Built on first read by createMenuManager, which reads getViewModel, so touching the menu
    * forces the view model into existence.
    */
   private final LazyPropertyDelegate optionsMenuHolder = new LazyPropertyDelegate(() -> provideMenuManager(this));
   private final Lazy viewModelLazy = LazyKt.lazy(() -> createViewModel(this));
   private boolean stateApplied;
   private boolean applyingState;

   private static final ViewModelActivity provideSelf(ViewModelActivity activity) {
      return activity;
   }

   private static final CompositeDisposable createDestroyDisposables() {
      return new CompositeDisposable();
   }

   private static final CompositeDisposable createStopDisposables() {
      return new CompositeDisposable();
   }

   private final CachedValue getOptionsMenuNotNull() {
      return (CachedValue)this.optionsMenuHolder.getValue(this, $$delegatedProperties[0]);
   }

   private static final ViewModel createViewModel(ViewModelActivity activity) {
      // ViewModelProvider hands back the same instance across configuration changes, yet each new
      // activity adds it as an observer of its own lifecycle; the cast below throws
      // ClassCastException unless the model class implements LifecycleObserver.
      ViewModel viewModel = new ViewModelProvider(activity).get(activity.getViewModelClass());
      activity.getLifecycle().addObserver((LifecycleObserver)viewModel);
      return viewModel;
   }

   private static final OptionsMenu provideMenuManager(ViewModelActivity activity) {
      return activity.createMenuManager();
   }

   /**
    * Rejects a null state with an exception before anything is applied.
    */
   private static final Unit handleState(ViewModelActivity activity, ViewModelState state) {
      Intrinsics.checkNotNull(state);
      activity.applyState(state);
      return Unit.INSTANCE;
   }

   /**
    * onStateUpdated always runs before onFirstStateApplied, so on the first state the subclass
    * sees the update first and then the one-time hook; if a hook throws, stateApplied stays false
    * and applyingState stays true.
    */
   private final void applyState(ViewModelState state) {
      this.applyingState = true;
      state.getError();
      this.onStateUpdated(state);
      // Only the first applied state triggers onFirstStateApplied.
      if (!this.stateApplied) {
         this.onFirstStateApplied();
      }

      this.stateApplied = true;
      this.applyingState = false;
   }

   /**
    * Moves the stream onto observeOnUi, subscribes with the error-handling wrapper and adds that
    * disposable to the destroy set; the set itself is returned, not the single subscription, so
    * the subscription lives until onDestroy.
    */
   protected final CompositeDisposable subscribe(Observable observable, Function1 observer) {
      Intrinsics.checkNotNullParameter(observable, "<this>");
      Intrinsics.checkNotNullParameter(observer, "observer");
      CompositeDisposable disposables = this.getDestroyDisposables();
      Observable inMain = RxUtilsKt.observeOnUi(observable);
      Intrinsics.checkNotNullExpressionValue(inMain, "observeOnUi(...)");
      return PreferenceUtilKt.addIfNotNull(disposables, RxUtilsKt.subscribeWithErrorHandler(inMain, observer));
   }

   protected void bindModel(ViewModel model) {
      Intrinsics.checkNotNullParameter(model, "model");
      // The model must implement ViewModelContract; every state from its subject goes through
      // handleState.
      this.subscribe(((ViewModelContract)model).getSubject(), state -> handleState(this, (ViewModelState)state));
   }

   protected final ViewModelActivity getSelf() {
      return (ViewModelActivity)this.selfLazy.getValue();
   }

   protected final CompositeDisposable getDestroyDisposables() {
      return (CompositeDisposable)this.destroyDisposables.getValue();
   }

   @Override
   public void invalidateOptionsMenu() {
      this.getOptionsMenuNotNull().setCacheEnabled(false);
      super.invalidateOptionsMenu();
   }

   protected final CompositeDisposable getStopDisposables() {
      return (CompositeDisposable)this.stopDisposables.getValue();
   }

   public ViewModel getViewModel() {
      return (ViewModel)this.viewModelLazy.getValue();
   }

   protected final OptionsMenu createMenuManager() {
      // The model's items must all be OptionsMenuItem instances, or toArray throws
      // ArrayStoreException.
      OptionsMenu result = new OptionsMenu(((ViewModelContract)this.getViewModel()).getCount());
      OptionsMenuItem[] items = (OptionsMenuItem[])((ViewModelContract)this.getViewModel()).getItems().toArray(new OptionsMenuItem[0]);
      result.addItems(Arrays.copyOf(items, items.length));
      return result;
   }

   protected abstract Class getViewModelClass();

   protected abstract int getLayoutResId();

   protected abstract void onStateUpdated(ViewModelState state);

   protected abstract void onFirstStateApplied();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The content is set before bindModel, and the subscription exists before handleIntent,
      // so states the intent triggers reach applyState.
      this.setContentView(this.getLayoutResId());
      this.bindModel(this.getViewModel());
      ViewModelContract viewModel = (ViewModelContract)this.getViewModel();
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
      viewModel.handleIntent(intent);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      int id = ((OptionsMenu)this.getOptionsMenuNotNull().get()).getMenuResId();
      // A resource id of zero means no menu: returning false keeps the framework from showing one.
      if (id != 0) {
         this.getMenuInflater().inflate(id, menu);
         ((OptionsMenu)this.getOptionsMenuNotNull().get()).addToMenu(menu);
         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void onDestroy() {
      ((CompositeDisposable)this.getDestroyDisposables()).dispose();
      super.onDestroy();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      ((OptionsMenu)this.getOptionsMenuNotNull().get()).onItemSelected(item);
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Iterator iterator = ((OptionsMenu)this.getOptionsMenuNotNull().get()).getItems().iterator();
      Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

      // Each held item prepares itself against the menu, in the holder's item order, before the
      // framework shows it.
      while(iterator.hasNext()) {
         Object element = iterator.next();
         ((OptionsMenuItem)element).prepare(menu);
      }

      return super.onPrepareOptionsMenu(menu);
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      ((CompositeDisposable)this.getStopDisposables()).clear();
      super.onStop();
   }
}
