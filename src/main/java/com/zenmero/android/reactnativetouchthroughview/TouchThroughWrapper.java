package com.zenmero.android.reactnativetouchthroughview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * Takes touches as any view does, except those that land on a TouchThroughView inside it: those it
 * leaves, so they reach the views beneath it.
 */
public class TouchThroughWrapper extends ReactViewGroup {
  public TouchThroughWrapper(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (isOnTouchThroughView(this, event.getX(), event.getY())) {
      return false;
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Whether the point, in the group's coordinates, lies on a visible TouchThroughView in it that nothing covers.
   */
  private static boolean isOnTouchThroughView(ViewGroup group, float x, float y) {
    for (int i = group.getChildCount() - 1; i >= 0; i--) {
      View child = group.getChildAt(i);
      float childX = x + group.getScrollX() - child.getLeft();
      float childY = y + group.getScrollY() - child.getTop();
      if (child.getVisibility() != VISIBLE || childX < 0 || childY < 0
          || childX >= child.getWidth() || childY >= child.getHeight()) {
        continue;
      }
      // The topmost child under the point takes the touch, so only it is looked into.
      return child instanceof TouchThroughView
          || (child instanceof ViewGroup && isOnTouchThroughView((ViewGroup) child, childX, childY));
    }
    return false;
  }
}
