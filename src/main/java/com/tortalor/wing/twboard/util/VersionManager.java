/*
 * Keeps the login's Version in a static field, which checkVersion reads each time it runs. The
 * dialog's confirm listener is set on the button after show(), because the button exists only then
 * and a listener set through the builder would dismiss the dialog on every click.
 */
package com.tortalor.wing.twboard.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.bean.Version;

public class VersionManager {

    /**
     * The newest version that the server knows, as the login returned it.
     */
    public static Version version;

    /**
     * Offers the update when the server's versionCode is above the app's own; a forced one
     * (forceUpgrade "1") leaves no way round the dialog.
     */
    public static void checkVersion(final Activity activity, boolean auto) {
        // versionCode must be numeric or parseInt throws. Equal codes, say 1 against an installed
        // 1, return without a dialog.
        if (version == null || Integer.parseInt(version.versionCode) <= appVersionCode(activity)) {
            return;
        }
        final boolean force = "1".equals(version.forceUpgrade);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(version.title)
                .setMessage(version.content)
                .setCancelable(!force)
                .setPositiveButton(R.string.confirm, null);
        if (!force) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.show();
        // Replacing the button's listener stops AlertDialog's automatic dismiss, so a forced
        // dialog stays open after the link opens, while a normal one is closed by hand.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.versionUrl)));
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static int appVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code then offers the
            // update.
            return 0;
        }
    }
}
