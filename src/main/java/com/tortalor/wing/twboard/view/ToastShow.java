/*
 * Shows msg as a short toast, which Android requires to be created on a thread with a Looper.
 */
package com.tortalor.wing.twboard.view;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
