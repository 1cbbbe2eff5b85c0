package com.zenmero.android.reactnativetouchthroughview;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * Marks an area of a TouchThroughWrapper whose touches pass to the views beneath the wrapper.
 */
public class TouchThroughView extends ReactViewGroup {
  public TouchThroughView(Context context) {
    super(context);
  }
}
