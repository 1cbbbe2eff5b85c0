/*
 * Registers a React Native view group named R2RTouchThroughView, creating a new TouchThroughView
 * with the themed context for each instance JavaScript mounts.
 */
package com.zenmero.android.reactnativetouchthroughview;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class TouchThroughViewManager extends ViewGroupManager<TouchThroughView> {
  public static final String REACT_CLASS = "R2RTouchThroughView";

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  protected TouchThroughView createViewInstance(ThemedReactContext reactContext) {
    return new TouchThroughView(reactContext);
  }
}
