/*
 * Extends CloudAppBlurLoadingView: all three constructors forward straight to the parent, and the
 * notifyStartLoading override only calls the superclass, so the view behaves exactly as the parent
 * does.
 */
package com.belmetor.cloudphone.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.zallevan.client.widget.CloudAppBlurLoadingView;

public class CustomizeLoadingView extends CloudAppBlurLoadingView {

    private static final String TAG = "CustomizeLoadingView";

    public CustomizeLoadingView(Context context) {
        super(context);
    }

    public CustomizeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void notifyStartLoading() {
        super.notifyStartLoading();
    }
}
