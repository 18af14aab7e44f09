/*
 * Implements the component tree declared in AssistantApp_HiltComponents, with Java inner classes
 * mirroring the parent chain. ActivityRetainedCImpl is inner to the singleton, ActivityCImpl and
 * ViewModelCImpl are inner to the retained component, and the fragment and view components nest
 * further down. Each builder collects its one required argument: checkNotNull rejects a null
 * argument at once, and checkBuilderRequirement rejects build() before the argument is set.
 * Creation flows top down, from builder().build() to the singleton and from there through
 * retainedComponentBuilder() and serviceComponentBuilder(). No view model is bound, so the
 * view-model map and key set are empty.
 */
package com.tordabex;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Concrete root component, holding the ApplicationContextModule handed to its builder.
 */
public final class DaggerAssistantApp_HiltComponents_SingletonC extends AssistantApp_HiltComponents.SingletonC {
  private final ApplicationContextModule applicationContextModule;

  /**
   * Private, so instances come only from Builder.build(), which checks the module first.
   */
  private DaggerAssistantApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /**
   * Returns a fresh Builder on each call, so builders are never shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null argument makes checkNotNull throw NullPointerException right away rather than at
     * build time.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AssistantApp_HiltComponents.SingletonC build() {
      // If applicationContextModule(...) was never called, the field is still null and this throws
      // IllegalStateException, so the setter must come before build().
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerAssistantApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * The body is empty, so the call from Hilt_AssistantApp.onCreate sets nothing on the app.
   */
  @Override
  public void injectAssistantApp(AssistantApp assistantApp) {
  }

  /**
   * Each call returns a new builder, and each build() on it returns a new ActivityRetainedCImpl
   * with its own lifecycle provider; nothing here caches the result.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Takes no arguments, so build() has no requirement to check.
   */
  private final class ActivityRetainedCBuilder implements AssistantApp_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public AssistantApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  private final class ServiceCBuilder implements AssistantApp_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public AssistantApp_HiltComponents.ServiceC build() {
      // If service(...) was not called first, the field is null and this throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  private final class ServiceCImpl extends AssistantApp_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {

    }
  }

  /**
   * Its ActivityCImpl and ViewModelCImpl children are inner classes, so each child reaches this
   * retained component as its enclosing instance.
   */
  private final class ActivityRetainedCImpl extends AssistantApp_HiltComponents.ActivityRetainedC {
    /**
     * DoubleCheck creates the lifecycle on the first get(), with double-checked locking, and hands
     * the same object back on every later call.
     */
    private final Provider<?> lifecycle = DoubleCheck.provider(ActivityRetainedComponentManager_Lifecycle_Factory.create());

    /**
     * Returns the provider's value untyped; getActivityRetainedLifecycle casts it, so both calls
     * see the same single object.
     */
    private Object getLifecycle() {
      return lifecycle.get();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) getLifecycle();
    }

    /**
     * Returns a new ActivityCBuilder per call, and each ActivityCImpl it builds is bound to this
     * retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    private final class ActivityCBuilder implements AssistantApp_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AssistantApp_HiltComponents.ActivityC build() {
        // Throws IllegalStateException when activity(...) was not called first.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Built from one SavedStateHandle; since its map is empty, a lookup for any key returns null.
     */
    private final class ViewModelCImpl extends AssistantApp_HiltComponents.ViewModelC {
      private ViewModelCImpl(SavedStateHandle handle) {

      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Collections.emptyMap() is immutable, so callers cannot add entries to it.
        return Collections.emptyMap();
      }
    }

    private final class ViewModelCBuilder implements AssistantApp_HiltComponents.ViewModelC.Builder {
      private SavedStateHandle savedStateHandle;
      /**
       * Captures the enclosing retained component so that build() can create the inner
       * ViewModelCImpl with a qualified new.
       */
      ActivityRetainedCImpl activityRetainedCImpl = ActivityRetainedCImpl.this;

      @Override
      public AssistantApp_HiltComponents.ViewModelC build() {
        // savedStateHandle(...) must be called first, otherwise this throws IllegalStateException.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return activityRetainedCImpl.new ViewModelCImpl(savedStateHandle);
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }
    }

    /**
     * Per-activity component; the fragment components it builds reach back to it for the
     * view-model factory.
     */
    private final class ActivityCImpl extends AssistantApp_HiltComponents.ActivityC {
      private ActivityCImpl(Activity activity) {

      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Passes the empty key set and a new ViewModelCBuilder into newInstance on every call; no
        // result is kept here.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
      }

      @Override
      public Set<String> getViewModelKeys() {
        // No view model is bound, matching the empty map of ViewModelCImpl.
        return Collections.emptySet();
      }

      @Override
      public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder per call, so two view-model components never share a builder or
        // its SavedStateHandle.
        return new ViewModelCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * Builds a ViewCImpl for one View; view(...) rejects null and must precede build().
       */
      private final class ViewCBuilder implements AssistantApp_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public AssistantApp_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      private final class ViewCImpl extends AssistantApp_HiltComponents.ViewC {
        private ViewCImpl(View view) {

        }
      }

      /**
       * Builds a FragmentCImpl for one Fragment; fragment(...) rejects null and must precede
       * build().
       */
      private final class FragmentCBuilder implements AssistantApp_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public AssistantApp_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      private final class FragmentCImpl extends AssistantApp_HiltComponents.FragmentC {
        private FragmentCImpl(Fragment fragment) {

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Delegates to the enclosing activity, so a fragment uses the same empty key set as its
          // activity.
          return ActivityCImpl.this.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        /**
         * view(...) rejects null and must precede build(), which otherwise throws
         * IllegalStateException.
         */
        private final class ViewWithFragmentCBuilder implements AssistantApp_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public AssistantApp_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        private final class ViewWithFragmentCImpl extends AssistantApp_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View view) {

          }
        }
      }
    }
  }
}
