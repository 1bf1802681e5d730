package com.baoyz.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's layout, which no registry serves: the app uses only
 * its type.
 */
public class PullRefreshLayout extends FrameLayout {
    public PullRefreshLayout(Context context) {
        super(context);
    }
}
