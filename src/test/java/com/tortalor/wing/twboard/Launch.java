/*
 * Runs the app end to end from the console. It opens a ShopServer, draws the login screen to a PNG
 * and, when the name property is set, logs in with psw, which defaults to empty. It then prints
 * one of three outcomes: the board with its row count and picture, the message of the latest
 * dialog, or the latest toast. The qualifiers give a 960 by 540 dp landscape window, and native
 * graphics make draw() produce real pixels.
 */
package com.tortalor.wing.twboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortalor.wing.twboard.Activity.HomeActivity;
import com.tortalor.wing.twboard.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

import shopserver.ShopServer;

/**
 * Starts the app with Robolectric as its host and the shop's stand-in as its server:
 * mvn -q test -Dtest=Launch [-Dname=... -Dpsw=...]. Pictures of the screens go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class Launch {

    @Test
    public void start() throws IOException {
        ShopServer server = Shop.open("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        picture(login, "target/login.png");
        String name = System.getProperty("name");
        if (name != null) {
            Intent board = Shop.logIn(login, name, System.getProperty("psw", ""));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (board != null) {
                HomeActivity home = Robolectric.buildActivity(HomeActivity.class, board).setup().get();
                ListView lv = home.findViewById(R.id.lv);
                Shop.waitFor(() -> lv.getCount() > 0);
                picture(home, "target/board.png");
                System.out.println("HomeActivity opened with " + lv.getCount() + " rows: target/board.png");
            } else if (dialog != null) {
                System.out.println("The server answered: " + ((TextView) dialog.findViewById(R.id.message)).getText());
            } else {
                System.out.println("The app said: " + ShadowToast.getTextOfLatestToast());
            }
        }
        server.stop();
    }

    private static void picture(Activity activity, String file) throws IOException {
        // Idling first lets pending layout and posted work finish, so the decor view has its final
        // size and content before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of " + activity.getClass().getSimpleName() + ": " + file);
    }
}
