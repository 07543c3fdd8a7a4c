package com.tortalor.wing.twboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * For the tests and Launch: the shop's stand-in on loopback, saved as the app's server address,
 * and a login as a user makes it.
 */
public class Shop {

    /** Starts the stand-in and saves its address, plus path, under Url_Key. */
    public static ShopServer open(String path) throws IOException {
        ShopServer server = new ShopServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("TWB", Context.MODE_PRIVATE).edit()
                .putString("Url_Key", server.address() + path).commit();
        return server;
    }

    /** Enters name and password, ticks the agreement, presses login and waits for the answer. */
    public static Intent logIn(Activity login, String name, String psw) {
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_psw)).setText(psw);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.login_sure).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
