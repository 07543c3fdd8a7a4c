/*
 * Drives its text with a Runnable on the view's own message queue. Attaching runs it at once, each
 * run reposts itself one second later, and detaching removes the pending post, which ends the
 * loop.
 */
package com.tortalor.wing.twboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A clock: shows the current date and time, once a second while it is on screen.
 */
public class TimeTextView extends TextView {

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(format.format(new Date()));
            // Rescheduling after setText gives a one-second step that can drift slightly over
            // time.
            postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
