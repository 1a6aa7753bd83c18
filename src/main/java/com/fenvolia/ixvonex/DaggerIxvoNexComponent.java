/*
 * Wires the app's object graph by hand in the Dagger/Hilt component style. A builder takes the
 * application-context module and yields a root component, which hands out builders for service,
 * activity-retained, activity and view-model components. Each child keeps a reference to the root,
 * and the activity and view-model levels also keep the retained one, so they reach shared objects
 * through parent providers. Root-level objects (sensor manager, coroutine scope, resilient sensor
 * manager, repository, wear messenger) are built lazily by a numbered switching provider and
 * cached once through DoubleCheck. Handlers, use cases and view models are built anew on each
 * request.
 */
package com.fenvolia.ixvonex;

import android.app.Activity;
import android.app.Service;
import android.hardware.SensorManager;

import androidx.lifecycle.SavedStateHandle;

import ixvonex.app.CompositeListenerBase;
import ixvonex.app.MessageListenerBase;
import ixvonex.app.ActionListenerBase;
import ixvonex.app.ScreenListenerBase;
import ixvonex.app.ServiceEventListenerBase;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.fenvolia.ixvonex.message.MessageListenerService;
import com.fenvolia.ixvonex.message.ServiceFieldInjector;
import com.fenvolia.ixvonex.message.v2.ModuleWearMessenger_ProvideWearMessengerFactory;
import com.fenvolia.ixvonex.message.v2.WearMessenger;
import com.fenvolia.ixvonex.message.v2.handlers.HandlerGetState;
import com.fenvolia.ixvonex.message.v2.handlers.HandlerNotify;
import com.fenvolia.ixvonex.message.v2.handlers.HandlerSensorList;
import com.fenvolia.ixvonex.message.v2.handlers.HandlerTest;
import com.fenvolia.ixvonex.sensors.activitylist.SensorListActivity;
import com.fenvolia.ixvonex.service.ServiceIxvoNex;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import app.sensor.ResilientSensorManager;

import app.sensors.BuildFlags;
import app.sensors.ModuleClassHolder;
import app.sensors.ProviderClassHolder;
import app.sensors.SensorListUseCase;
import app.sensors.SensorListViewModel;
import app.sensors.SensorManagerFactory;
import app.sensors.SensorRepository;
import app.sensors.SensorRepositoryFactory;
import app.sensors.SensorServiceFactory;

/**
 * Abstract, with only the static builder() and private nested classes, so nothing outside reaches
 * the components except through Builder.
 */
public abstract class DaggerIxvoNexComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * checkNotNull rejects a null module when it is set, and build() throws through
   * checkBuilderRequirement if setApplicationModule was never called.
   */
  public static final class Builder {
    private ApplicationContextModule applicationModule;

    private Builder() {
    }

    public Builder setApplicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public CompositeListenerBase build() {
      Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(this.applicationModule);
    }
  }

  /**
   * The root component, of which one instance exists per build() call; every child component
   * reaches its cached providers through an appComponentImpl field.
   */
  private static final class AppComponentImpl extends CompositeListenerBase {
    /**
     * Alias for this, handed to the switching providers and to the child builders.
     */
    private final AppComponentImpl self = this;

    private final ApplicationContextModule applicationModule;

    /**
     * These provider fields stay null until initialize() runs and are package-private so the
     * nested SwitchingProvider can read them directly.
     */
    Provider<SensorManager> sensorManagerProvider;

    Provider<CoroutineScope> scopeProvider;

    Provider<ResilientSensorManager> sensorSourceProvider;

    Provider<SensorRepository> sensorRepositoryProvider;

    Provider<WearMessenger> wearMessengerProvider;

    AppComponentImpl(ApplicationContextModule applicationContextModule) {

      this.applicationModule = applicationContextModule;
      // initialize must run here, before any provider is used, because cases 0 and 3 of
      // SwitchingProvider call sensorManagerProvider.get() and would hit a null field otherwise.
      initialize(applicationContextModule);

    }

    /**
     * Static accessor that SwitchingProvider uses for cases 1 and 4 to reach the context module.
     */
    static ApplicationContextModule getApplicationModule(AppComponentImpl appComponentImpl) {
      return appComponentImpl.applicationModule;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModule) {
      // Each binding is a SwitchingProvider wrapped in DoubleCheck, so the first get() builds the
      // object and later calls return that same instance. Because nothing is built here, the
      // assignment order does not matter as long as all five fields are set before the first
      // get(). The ids are 0 resilient sensor manager, 1 SensorManager, 2 scope, 3 repository and
      // 4 messenger.
      this.sensorManagerProvider = DoubleCheck.provider(new SwitchingProvider<SensorManager>(self, 1));
      this.scopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(self, 2));
      this.sensorSourceProvider = DoubleCheck.provider(new SwitchingProvider<ResilientSensorManager>(self, 0));
      this.sensorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SensorRepository>(self, 3));
      this.wearMessengerProvider = DoubleCheck.provider(new SwitchingProvider<WearMessenger>(self, 4));
    }

    /**
     * Called from IxvoNexAppBase.inject() with the application; no fields are set on it.
     */
    @Override
    public void accept(IxvoNexApp arg0) {

    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a fresh builder bound to this root; the component it builds injects the
      // message listener service.
      return new ServiceComponentBuilder(self);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a fresh builder for the activity-retained level, which parents the
      // activity and view-model components.
      return new FragmentComponentBuilder(self);
    }

    /**
     * The first call builds the ResilientSensorManager and, through their providers, the
     * SensorManager and scope it needs; later calls return the cached instance.
     */
    @Override
    public ResilientSensorManager getContent() {
      return sensorSourceProvider.get();
    }

    /**
     * One class serves all five root bindings. The id given at construction selects the case in
     * get(), and any id outside 0 to 4 throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            // Both dependencies come from cached providers, so this object shares its
            // SensorManager with the repository built in case 3.
            return (T) new ResilientSensorManager(appComponentImpl.sensorManagerProvider.get(), appComponentImpl.scopeProvider.get());
          }

          // The SensorManager is obtained from the Application that the context module holds.
          case 1: {
            // android.hardware.SensorManager
            return (T) SensorManagerFactory.provideSensorManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(AppComponentImpl.getApplicationModule(appComponentImpl)));
          }

          // Takes no inputs, and DoubleCheck makes every consumer of scopeProvider share this one
          // scope.
          case 2: {
            // kotlinx.coroutines.CoroutineScope
            return (T) SensorServiceFactory.provideSensorHelper();
          }

          // The repository is built over the same cached SensorManager as case 0.
          case 3: {
            return (T) SensorRepositoryFactory.provideSensorRepository(appComponentImpl.sensorManagerProvider.get());
          }

          // The messenger is built from the module's context and cached, so every injected message
          // service receives the same instance.
          case 4: {
            // com.fenvolia.ixvonex.message.v2.WearMessenger
            return (T) ModuleWearMessenger_ProvideWearMessengerFactory.provideWearMessenger(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponentImpl)));
          }

          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Not cached: each call builds a new HandlerSensorList around the application context, and
     * getHandlerNotify below works the same way for HandlerNotify.
     */
    final HandlerSensorList getHandlerSensorList() {
      return new HandlerSensorList(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    final HandlerNotify getHandlerNotify() {
      return new HandlerNotify(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }
  }

  /**
   * build() throws unless service() was called first; checkNotNull rejects a null service at set
   * time.
   */
  private static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private Service service;
    private ServiceComponentBuilder(AppComponentImpl appComponentImpl) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MessageListenerBase build() {
      Preconditions.checkBuilderRequirement(this.service, Service.class);
      return new ServiceComponentImpl(appComponentImpl, service);
    }
  }

  /**
   * The service-level component, whose only shared state is the root component it was built from.
   */
  private static final class ServiceComponentImpl extends MessageListenerBase {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl self = this;
    ServiceComponentImpl(AppComponentImpl appComponentImpl, Service serviceParam) {

      this.appComponentImpl = appComponentImpl;

    }

    /**
     * Injects nothing into ServiceIxvoNex.
     */
    @Override
    public void injectServiceIxvoNex(ServiceIxvoNex arg0) {

    }

    @Override
    public void injectMessageListenerService(MessageListenerService thiz) {

      // Delegates to injectMessages; the returned instance is not needed here because the fields
      // are set on thiz itself.
      injectMessages(thiz);
    }

    private MessageListenerService injectMessages(MessageListenerService instance) {
      // The messenger is the root's single cached instance, while the handler set is built fresh
      // for this service.
      ServiceFieldInjector.setMessenger(instance, appComponentImpl.wearMessengerProvider.get());
      ServiceFieldInjector.setRequestHandlers(instance, getHandlers());
      return instance;
    }

    /**
     * Each call creates four new handlers, two of which get the application context from the root;
     * ImmutableSet keeps them in this order.
     */
    Set getHandlers() {

      return ImmutableSet.of(new HandlerTest(), appComponentImpl.getHandlerSensorList(), appComponentImpl.getHandlerNotify(), new HandlerGetState());
    }
  }

  /**
   * build() throws unless savedStateHandleHolder() was called first; checkNotNull rejects null at
   * set time.
   */
  private static final class FragmentComponentBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder viewModelBinding;
    private FragmentComponentBuilder(AppComponentImpl appComponentImpl) {

      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FragmentComponentBuilder savedStateHandleHolder(SavedStateHandleHolder viewModelBinding) {
      this.viewModelBinding = Preconditions.checkNotNull(viewModelBinding);
      return this;
    }

    @Override
    public ActionListenerBase build() {
      Preconditions.checkBuilderRequirement(this.viewModelBinding, SavedStateHandleHolder.class);
      return new FragmentComponentImpl(appComponentImpl, viewModelBinding);
    }
  }

  /**
   * The activity-retained level, which owns a cached ActivityRetainedLifecycle and creates
   * activity component builders tied to itself and the root.
   */
  private static final class FragmentComponentImpl extends ActionListenerBase {
    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl self = this;
    Provider<ActivityRetainedLifecycle> provider;

    FragmentComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder viewModelBindingParam) {

      this.appComponentImpl = appComponentImpl;
      initialize(viewModelBindingParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder viewModelBindingParam) {
      // DoubleCheck caches the lifecycle, so getActivityRetainedLifecycle returns one object for
      // the whole life of this component.
      this.provider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provider.get();
    }

    /**
     * Has a single case, id 0; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          FragmentComponentImpl fragmentComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            // dagger.hilt.android.ActivityRetainedLifecycle
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * build() throws unless activity() was called first, and the new component is tied to both the
   * root and the retained component given here.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private Activity activity;
    private ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        FragmentComponentImpl fragmentComponentImpl) {

      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ServiceEventListenerBase build() {
      Preconditions.checkBuilderRequirement(this.activity, Activity.class);
      return new ActivityComponentImpl(appComponentImpl, fragmentComponentImpl, activity);
    }
  }

  /**
   * The activity-level component, which passes its root and retained parents on to the view-model
   * builders it creates.
   */
  private static final class ActivityComponentImpl extends ServiceEventListenerBase {
    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ActivityComponentImpl self = this;
    ActivityComponentImpl(AppComponentImpl appComponentImpl,
        FragmentComponentImpl fragmentComponentImpl, Activity activityParam) {

      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;


    }

    /**
     * No fields are set on the activity.
     */
    @Override
    public void injectSensorListActivity(SensorListActivity activity) {

    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the view-model key map with a new ViewModelComponentBuilder sharing this
      // activity's root and retained components.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelProviders(), new ViewModelComponentBuilder(appComponentImpl, fragmentComponentImpl));
    }

    public Map getViewModelProviders() {

      // A one-entry map keyed by ModuleClassHolder.moduleClassName, whose value is whatever
      // BuildFlags.isEnabled() returns at the time of the call.
      return LazyClassKeyMap.of(ImmutableMap.of(ModuleClassHolder.moduleClassName, BuildFlags.isEnabled()));
    }
  }

  /**
   * build() throws unless both savedStateHandle() and viewModelLifecycle() were called, and each
   * setter rejects null.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private SavedStateHandle owner;

    private ViewModelLifecycle state;

    private ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        FragmentComponentImpl fragmentComponentImpl) {

      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
      this.owner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle state) {
      this.state = Preconditions.checkNotNull(state);
      return this;
    }

    @Override
    public ScreenListenerBase build() {
      Preconditions.checkBuilderRequirement(this.owner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(this.state, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponentImpl, fragmentComponentImpl, owner, state);
    }
  }

  /**
   * The view-model component, which exposes the view-model provider map and builds use cases over
   * the root's repository.
   */
  private static final class ViewModelComponentImpl extends ScreenListenerBase {
    private final AppComponentImpl appComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl;

    private final ViewModelComponentImpl self = this;
    Provider<SensorListViewModel> sensorListViewModelProvider;

    ViewModelComponentImpl(
        AppComponentImpl appComponentImpl,

        FragmentComponentImpl fragmentComponentImpl,
        SavedStateHandle owner, ViewModelLifecycle stateParam) {

      this.appComponentImpl = appComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;

      initialize(owner, stateParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle owner, final ViewModelLifecycle stateParam) {
      // Not scoped: a new view model is created on every request
      this.sensorListViewModelProvider = new SwitchingProvider<SensorListViewModel>(appComponentImpl, fragmentComponentImpl, self, 0);
    }

    @Override
    public Map getHiltViewModelMap() {

      // The map stores the provider rather than a view model, so no SensorListViewModel exists
      // until that entry's get() is called.
      return LazyClassKeyMap.of(ImmutableMap.of(ProviderClassHolder.providerClassName, sensorListViewModelProvider));
    }

    @Override
    public Map getHiltViewModelAssistedMap() {

      // Always empty.
      return ImmutableMap.of();
    }

    SensorListUseCase getSensorListUseCase() {
      // A new use case on each call, but always over the root's single cached repository.
      return new SensorListUseCase(appComponentImpl.sensorRepositoryProvider.get());
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          FragmentComponentImpl fragmentComponentImpl, ViewModelComponentImpl viewModelComponentImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            // Each call builds a new view model, then a new use case, which both sit on the shared
            // repository and the shared SensorManager beneath it.
            return (T) new SensorListViewModel(viewModelComponentImpl.getSensorListUseCase());
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
