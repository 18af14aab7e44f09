/*
 * Hilt entry point, installed in the singleton component, that injects members into an
 * AssistantApp instance.
 */
package com.tordabex;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AssistantApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AssistantApp_GeneratedInjector {
  void injectAssistantApp(AssistantApp assistantApp);
}
