/*
 * Exposes a React Native view manager that registers under the name REACT_CLASS and builds
 * AutoSkeletonIgnoreView containers, tagging each new one.
 */
package com.bralelix

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

@ReactModule(name = BraleLixIgnoreViewManager.REACT_CLASS)
class BraleLixIgnoreViewManager(context: ReactApplicationContext) : ViewGroupManager<AutoSkeletonIgnoreView>() {
  companion object {
    const val REACT_CLASS = "AutoSkeletonIgnoreView"
  }
  
  override fun getName(): String {
    return REACT_CLASS
  }

  override fun createViewInstance(context: ThemedReactContext): AutoSkeletonIgnoreView {
    return AutoSkeletonIgnoreView(context).apply {
      // Each instance gets the is_my_custom_child_view tag set to true, so code checking that tag
      // id can pick these views out.
      setTag(R.id.is_my_custom_child_view, true)
    }
  }
}
