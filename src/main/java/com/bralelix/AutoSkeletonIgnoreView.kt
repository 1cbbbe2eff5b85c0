package com.bralelix

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup

/**
 * A React view that the skeleton loader leaves out; BraleLixIgnoreViewManager tags each one.
 */
class AutoSkeletonIgnoreView(context: Context) : ReactViewGroup(context)
