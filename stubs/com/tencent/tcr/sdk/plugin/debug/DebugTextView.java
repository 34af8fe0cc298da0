// Stand-in for part of the Tencent cloud-rendering SDK (com.tencent.tcr.sdk), which no registry serves:
// only the members that the SDK files of the first commit and the app call.
package com.tencent.tcr.sdk.plugin.debug;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** One block of text of the debug overlay: small white text on a translucent background. */
public class DebugTextView extends TextView {
    public DebugTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(10f);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
    }
}
