/*
 * Registers the R2RTouchThroughWrapper view group with React Native; each time JavaScript renders
 * one, a new TouchThroughWrapper is created from the themed context.
 */
package com.zenmero.android.reactnativetouchthroughview;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class TouchThroughWrapperManager extends ViewGroupManager<TouchThroughWrapper> {
  public static final String REACT_CLASS = "R2RTouchThroughWrapper";

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public TouchThroughWrapper createViewInstance(ThemedReactContext reactContext) {
    return new TouchThroughWrapper(reactContext);
  }
}
