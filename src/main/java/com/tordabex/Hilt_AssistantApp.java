/*
 * Base Application that owns the app's singleton component. The supplier builds that component
 * from an ApplicationContextModule wrapping this application. onCreate fetches it through
 * ApplicationComponentManager and runs injectAssistantApp before super.onCreate.
 */
package com.tordabex;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AssistantApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier only describes how to build the component; ApplicationComponentManager decides
   * when to call it.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAssistantApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AssistantApp.this))
          .build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    ((AssistantApp_GeneratedInjector) generatedComponent()).injectAssistantApp(UnsafeCasts.unsafeCast(this));
    super.onCreate();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }
}
