/*
 * Inflates dialog_custom in the constructor and caches its message and cancel views, so setMessage
 * and showCancel work right after construction. A single onClick handler serves both confirm and
 * cancel and never checks which view fired.
 */
package com.tortalor.wing.twboard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortalor.wing.twboard.R;

/**
 * A message with a confirm button and a cancel button; both close it.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView message;
    private View cancel;

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom);
        message = findViewById(R.id.message);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void showCancel(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden cancel button leaves no empty space in the
        // layout.
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
