/*
 * Builds a vertical debug overlay of four DebugTextView panes, and lets other threads put text
 * into the sent-event and local-event panes. The layout is chosen once, from the orientation at
 * construction time. In landscape, the two event panes sit in a horizontal row above a column that
 * holds the network and frame stats. Otherwise all four panes stack in one column in the order
 * local, sent, network, frame. The static show helpers forward to private setters, which post
 * setText to the UI thread through ThreadUtils.
 */
package com.tencent.tcr.sdk.plugin.debug;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.component.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class DebugViewHolder {
    /**
     * Process-wide weak reference to an info view; it does not keep the view alive, so a reader
     * must null-check both the field and get().
     */
    public static volatile WeakReference<DebugInfoView> viewRef = null;

    public static class DebugInfoView extends LinearLayout {
        public static final int defaultValue = 0;
        public DebugTextView sentEventView;
        public DebugTextView localEventView;
        public DebugTextView frameStatsView;
        public DebugTextView networkStatsView;

        /**
         * Keeps at most three fraction digits and drops trailing zeros, so 1.5 prints as "1.5" and
         * 0.12345 as "0.123". DebugViewUpdater uses it for bitrates.
         */
        public final DecimalFormat decimalFormat = new DecimalFormat("#.###");

        /**
         * Formats with the default locale and appends "\n", so several calls can be concatenated
         * into one multi-line TextView text.
         */
        public static String formatLine(String fmt, Object... _args) {
            return String.format(fmt, _args) + "\n";
        }


        /**
         * Children are built right away, so the pane fields are non-null once construction
         * returns.
         */
        public DebugInfoView(Context context, AttributeSet _attrs, int defStyle) {
            super(context, _attrs, defStyle);
            initViews();
        }
        public final void initViews() {
            setGravity(Gravity.START | Gravity.TOP);
            setOrientation(LinearLayout.VERTICAL);
            sentEventView = new DebugTextView(this.getContext(), null);
            localEventView = new DebugTextView(this.getContext(), null);
            frameStatsView = new DebugTextView(this.getContext(), null);
            networkStatsView = new DebugTextView(this.getContext(), null);
            // The orientation is read only here, so rotating later does not rearrange an existing
            // view.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LinearLayout.LayoutParams linearlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels. This params object is also given to networkStatsView
                // and frameStatsView below, so both get match-parent width and the 10px top
                // margin.
                linearlayoutParams.setMargins(0, 10, 0, 0);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setLayoutParams(linearlayoutParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.addView(sentEventView);
                ll.addView(localEventView);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llParams.gravity = Gravity.RIGHT | Gravity.TOP;
                ll.setLayoutParams(llParams);
                layout.addView(ll);
                this.addView(layout);


                // Second row: a full-width vertical column with the network stats above the frame
                // stats.
                LinearLayout ll_stas = new LinearLayout(getContext());
                ll_stas.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll_stas.setOrientation(LinearLayout.VERTICAL);
                networkStatsView.setLayoutParams(linearlayoutParams);
                ll_stas.addView(networkStatsView);

                frameStatsView.setLayoutParams(linearlayoutParams);
                ll_stas.addView(frameStatsView);
                this.addView(ll_stas);
            } else {
                // This single wrap-content params instance is shared by all four panes and their
                // container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout ll_stas = new LinearLayout(getContext());
                ll_stas.setOrientation(LinearLayout.VERTICAL);
                localEventView.setLayoutParams(layoutParams);
                sentEventView.setLayoutParams(layoutParams);
                networkStatsView.setLayoutParams(layoutParams);
                frameStatsView.setLayoutParams(layoutParams);
                ll_stas.setLayoutParams(layoutParams);
                ll_stas.addView(localEventView);
                ll_stas.addView(sentEventView);
                ll_stas.addView(networkStatsView);
                ll_stas.addView(frameStatsView);
                this.addView(ll_stas);
            }

        }

        /**
         * Static entry point; infoView must be non-null, because the call goes straight to its
         * instance method.
         */
        public static void showLocalEvent(DebugInfoView infoView, final String eventSource) {
            infoView.setLocalEventMsg(eventSource);
        }

        private void setLocalEventMsg(final String eventSource) {
            // Posting to the UI thread lets callers on worker threads update the view. If several
            // posts are queued, the last one run decides the visible text.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    localEventView.setText(eventSource);
                }
            });
        }

        /**
         * Same pattern as showLocalEvent, but it targets the sent-event pane.
         */
        public static void showSentEvent(DebugInfoView infoView, final String eventSource) {
            infoView.setSentEventText(eventSource);
        }

        private void setSentEventText(final String eventSource) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sentEventView.setText(eventSource);
                    }
                });
        }
    }


}
