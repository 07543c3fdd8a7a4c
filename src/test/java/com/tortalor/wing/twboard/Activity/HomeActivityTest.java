/*
 * Robolectric tests of the order board, HomeActivity, talking to a ShopServer on loopback. setUp
 * opens the server, logs in through a real LoginActivity and keeps the Intent that the login
 * started. start() builds each HomeActivity from that Intent, so its extras come from an actual
 * login. Replies arrive asynchronously, so the checks wait with Shop.waitFor, which pumps the main
 * looper until a condition holds. Rows are read by asking the list's adapter for views directly.
 */
package com.tortalor.wing.twboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.Shop;
import com.tortalor.wing.twboard.bean.Version;
import com.tortalor.wing.twboard.util.VersionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimerTask;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The not-JSON test reassigns this field, so tearDown stops whichever server is current.
     */
    private ShopServer server;
    private LoginActivity login;
    private Intent board;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        // An empty path saves plain host and port as the app's server address.
        server = Shop.open("");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This is null if the login showed a dialog or toast instead of starting an activity;
        // every test needs this login to succeed.
        board = Shop.logIn(login, "wanglei", "board123");
    }

    @After
    public void tearDown() {
        // Several tests destroy the activity themselves, and this check keeps a second destroy
        // from running on it.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        server.stop();
    }

    private HomeActivity start() {
        controller = Robolectric.buildActivity(HomeActivity.class, board).setup();
        return controller.get();
    }

    private HomeActivity startWithRows() {
        HomeActivity home = start();
        // The list fills only after the server's reply is handled, so the looper is pumped until
        // the adapter has rows.
        Shop.waitFor(() -> home.lv.getCount() > 0);
        return home;
    }

    private static View row(HomeActivity home, int position) {
        // A null convertView asks the adapter for a fresh row that reflects its current data,
        // rather than a view the list has recycled.
        return home.lv.getAdapter().getView(position, null, home.lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the activity's own 20 s task once and waits until the first row is numbered first. */
    private static void nextPage(HomeActivity home, String first) throws Exception {
        // timerTask is private, so it is read through reflection to fire a page change now instead
        // of waiting out the interval.
        Field task = HomeActivity.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(home)).run();
        // Waiting for the first row's number (11 for the second page) confirms that the new page
        // reached the adapter, not just that the task ran.
        Shop.waitFor(() -> text(row(home, 0), R.id.number).equals(first));
    }

    @Test
    public void boardShowsTheFirstPageOfTheCompanysOrders() {
        HomeActivity home = startWithRows();
        // The company has 23 orders, as the paging test shows, so the first page is a full ten
        // rows.
        assertEquals(10, home.lv.getCount());
        View second = row(home, 1);
        assertEquals("2", text(second, R.id.number));
        assertEquals("粤B10541", text(second, R.id.car_number));
        assertEquals("2026-12-17 08:13", text(second, R.id.order_time));
        assertEquals("2026-12-17 10:07", text(second, R.id.estimated_time));
        assertEquals("王磊", text(second, R.id.user_name));
        assertEquals("维修中", text(second, R.id.status));
        assertEquals("钣金", text(second, R.id.repair_kind));
        assertEquals(home.getString(R.string.un_saner_code), text(second, R.id.qr_code));
        assertEquals(Color.RED, ((TextView) second.findViewById(R.id.qr_code)).getCurrentTextColor());
        assertEquals(50, second.getBackground().getAlpha());
        View first = row(home, 0);
        assertEquals(home.getString(R.string.saner_code), text(first, R.id.qr_code));
        assertEquals(0, first.getBackground().getAlpha());
        // This is checked again after row 0 was built. Drawables loaded from one resource share
        // state unless mutated, so setting row 0's alpha to 0 could otherwise change this row as
        // well.
        assertEquals(50, second.getBackground().getAlpha());
    }

    @Test
    public void pagingShowsTheNextTenThenFetchesAgainAfterTheLastPage() throws Exception {
        HomeActivity home = startWithRows();
        // Pages hold ten rows each, so 23 orders give pages that start at 1, 11 and 21.
        nextPage(home, "11");
        assertEquals(10, home.lv.getCount());
        assertEquals("粤B13340", text(row(home, 0), R.id.car_number));
        nextPage(home, "21");
        // The last page holds the remainder, 23 − 20 = 3 rows, numbered 21 to 23.
        assertEquals(3, home.lv.getCount());
        assertEquals("23", text(row(home, 2), R.id.number));
        nextPage(home, "1");
        assertEquals(10, home.lv.getCount());
    }

    @Test
    public void aReplyThatIsNotJsonToastsParseExceptionAndNoReplyToastsNetError() throws Exception {
        // The /nothing path matches no context of the ShopServer, so the JDK HttpServer answers
        // 404 with a body that is not JSON.
        server.stop();
        server = Shop.open("/nothing");
        HomeActivity home = start();
        Shop.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.parse_exception), ShadowToast.getTextOfLatestToast());
        controller.destroy();
        ShadowToast.reset();
        // With nothing listening, the connection fails, and this screen shows net_error as a
        // toast.
        server.stop();
        home = start();
        Shop.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockShowsTheTimeWhileOnScreen() {
        TextView clock = start().clock;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(clock.getText().toString().startsWith(today));
        // Blanking the text and then running one second of looper time proves that the reposted
        // tick writes it again.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(clock.getText().toString().startsWith(today));
        // Destroying detaches the view, which removes the queued tick, so a further second leaves
        // the blank text untouched.
        controller.pause().stop().destroy();
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", clock.getText().toString());
    }

    @Test
    public void versionCheckOffersANewerVersionOnly() {
        start();
        // The login stored a Version with versionCode 1, as LoginActivityTest shows, and no dialog
        // is expected for it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Version newer = new Version();
        newer.versionCode = "2";
        newer.title = "新版本";
        newer.content = "修复";
        newer.versionUrl = "http://service.example/twboard.apk";
        newer.forceUpgrade = "0";
        // version is static, so setting it here reaches the next HomeActivity; the activity is
        // rebuilt so that the check runs again.
        VersionManager.version = newer;
        controller.destroy();
        HomeActivity home = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        newer.forceUpgrade = "1";
        controller.destroy();
        home = start();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // No negative button was set for a forced update, and AlertDialog hides an unset button
        // with GONE.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The click runs VersionManager's own listener, which starts an ACTION_VIEW Intent for
        // versionUrl.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(newer.versionUrl, update.getDataString());
        // A forced update skips dismiss, so the dialog is still showing after the link opens.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsFinishEveryActivity() {
        HomeActivity home = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出" + home.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time let the press window lapse, so the next press warns again
        // instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        assertEquals("再次点击退出" + home.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // The LoginActivity from setUp finishes too, so the exit reaches earlier activities and
        // not just this one.
        assertTrue(login.isFinishing());
    }
}
