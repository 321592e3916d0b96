package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own tab bar (not part of Material): a TabLayout the home screen and the cloud upload
 * screen inflate from their layouts and fill with custom tab views.
 */
public class CustomTabLayout extends TabLayout {
  public CustomTabLayout(Context context) {
    super(context);
  }

  public CustomTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
