/*
 * Robolectric tests of the login screen against a ShopServer on loopback, whose address Shop.open
 * saves in the TWB preferences that the activity reads. They cover restoring and saving the login,
 * the order of the input checks, failed and unreadable replies, the hidden address field, the
 * agreement links and remote-control focus. Shop.logIn fills the form and waits until an activity
 * starts or a dialog or toast appears, then returns the started Intent or null.
 */
package com.tortalor.wing.twboard.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortalor.wing.twboard.R;
import com.tortalor.wing.twboard.Shop;
import com.tortalor.wing.twboard.util.VersionManager;
import com.tortalor.wing.twboard.view.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ShopServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = Shop.open("");
        // Mode 0 is MODE_PRIVATE. This is the same file that Shop.open writes Url_Key into and
        // that the activity reads the login from.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TWB", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Draining the main looper after the click lets posted work and toasts appear before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRestoresTheSavedLoginAndSavesTheAgreementBox() {
        // commit() writes synchronously, so the activity built next already sees the saved login
        // and agreement box.
        prefs.edit().putString("User_Name", "wanglei").putString("User_Psw", "board123")
                .putBoolean("isAgreeProtocol", true).commit();
        LoginActivity login = start();
        assertEquals("wanglei", login.etName.getText().toString());
        assertEquals("board123", login.etPsw.getText().toString());
        // The saved address fills contentUrl, but the field and its container stay hidden until
        // revealed.
        assertEquals(server.address(), login.contentUrl.getText().toString());
        assertEquals(View.GONE, login.contentUrl.getVisibility());
        assertEquals(View.GONE, login.contentView.getVisibility());
        assertTrue(login.cbProtocol.isChecked());
        login.cbProtocol.setChecked(false);
        // Reading with a default of true proves that false was written as soon as the box changed,
        // not merely left unset.
        assertFalse(prefs.getBoolean("isAgreeProtocol", true));
    }

    @Test
    public void loginOpensTheBoardAndSavesTheLogin() {
        Intent board = Shop.logIn(start(), "wanglei", "board123");
        // A successful login passes company, user and token to HomeActivity as extras, and keeps
        // the reply's Version in VersionManager.
        assertEquals(HomeActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("C001", board.getStringExtra("Company_Code"));
        assertEquals("U001", board.getStringExtra("User_Code"));
        assertFalse(board.getStringExtra("Access_Token").isEmpty());
        assertEquals("1", VersionManager.version.versionCode);
        // Name, password and address are saved only after the server accepts them; the
        // wrong-password test finds no saved name.
        assertEquals("wanglei", prefs.getString("User_Name", null));
        assertEquals("board123", prefs.getString("User_Psw", null));
        assertEquals(server.address(), prefs.getString("Url_Key", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageWithoutCancel() {
        // The ShopServer replies with status 0 and its msg, which the app shows in a CustomDialog
        // with cancel hidden.
        assertEquals(null, Shop.logIn(start(), "wanglei", "wrong"));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("密码错误", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
        assertEquals(null, prefs.getString("User_Name", null));
    }

    @Test
    public void aReplyThatIsNotJsonToastsParseExceptionAndNoReplyShowsNetError() throws Exception {
        server.stop();
        server = Shop.open("/nothing");
        // A 404 body that is not JSON ends in the parse_exception toast and starts no activity.
        assertEquals(null, Shop.logIn(start(), "wanglei", "board123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.parse_exception),
                ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        server.stop();
        assertEquals(null, Shop.logIn(start(), "wanglei", "board123"));
        // With no server at all, the message is net_error, shown here in the dialog rather than as
        // a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void checksRunInOrderAgreementNamePasswordAddress() {
        // With nothing saved, the address field falls back to a built-in default.
        prefs.edit().clear().commit();
        LoginActivity login = start();
        assertEquals("service.example", login.contentUrl.getText().toString());
        // Each press reports only the first failing check, so the fields are filled one at a time
        // to reach each message in turn.
        click(login.loginSure);
        assertEquals("请勾选用户协议和隐私声明", ShadowToast.getTextOfLatestToast());
        login.cbProtocol.setChecked(true);
        login.etName.setText("wanglei");
        click(login.loginSure);
        // With the name set but the password still empty, the message is write_name_psw.
        assertEquals(login.getString(R.string.write_name_psw), ShadowToast.getTextOfLatestToast());
        login.etPsw.setText("board123");
        // A single space fails the check as empty, so the address is trimmed before it is checked.
        login.contentUrl.setText(" ");
        click(login.loginSure);
        assertEquals(login.getString(R.string.url_not_null), ShadowToast.getTextOfLatestToast());
        // No check passed, so no activity was started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void threePressesOnShowUrlRevealTheAddressAndTheNextHidesIt() {
        LoginActivity login = start();
        // Presses are counted: two leave the address hidden, the third shows it with its
        // container, and the fourth hides both.
        click(login.showUrl);
        click(login.showUrl);
        assertEquals(View.GONE, login.contentUrl.getVisibility());
        click(login.showUrl);
        assertEquals(View.VISIBLE, login.contentUrl.getVisibility());
        assertEquals(View.VISIBLE, login.contentView.getVisibility());
        click(login.showUrl);
        assertEquals(View.GONE, login.contentUrl.getVisibility());
        assertEquals(View.GONE, login.contentView.getVisibility());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheAgreementPage() {
        LoginActivity login = start();
        for (View link : new View[]{login.tvProtocol, login.tvDeclaration}) {
            click(link);
            // Both links open an AlertDialog whose view is a WebView that loads the same agreement
            // page.
            WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals("http://agreement.example/", shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void remoteMovesFocusAlongTheNextFocusIds() {
        LoginActivity login = start();
        int press = login.getResources().getColor(R.color.login_press);
        int normal = login.getResources().getColor(R.color.login_default);
        login.etName.requestFocusFromTouch();
        // A focused field's container is painted login_press, and the one that focus leaves
        // returns to login_default.
        assertEquals(press, ((ColorDrawable) login.nameView.getBackground()).getColor());
        key(login, View.FOCUS_DOWN);
        assertTrue(login.etPsw.hasFocus());
        assertEquals(press, ((ColorDrawable) login.pswView.getBackground()).getColor());
        assertEquals(normal, ((ColorDrawable) login.nameView.getBackground()).getColor());
        key(login, View.FOCUS_DOWN);
        assertTrue(login.loginSure.hasFocus());
        key(login, View.FOCUS_DOWN);
        assertTrue(login.cbProtocol.hasFocus());
        // Following the next-focus ids, down from login reaches the agreement box, and right from
        // the box reaches the agreement link.
        key(login, View.FOCUS_RIGHT);
        assertTrue(login.tvProtocol.hasFocus());
        assertEquals(normal, login.tvProtocol.getCurrentTextColor());
        key(login, View.FOCUS_DOWN);
        assertTrue(login.showUrl.hasFocus());
        assertNotNull(login.showUrl.getBackground());
        // The link's text is login_default while focused and turns gray once focus moves on;
        // showUrl gets a background when it takes focus.
        assertEquals(login.getResources().getColor(R.color.gray), login.tvProtocol.getCurrentTextColor());
    }

    /** What the window does with a D-pad press: the focused view's focusSearch, then requestFocus. */
    private static void key(LoginActivity login, int direction) {
        // findFocus needs a focused view, and focusSearch returns null where no view lies in that
        // direction, so each call must follow a focus request and have a target.
        login.getWindow().getDecorView().findFocus().focusSearch(direction).requestFocus(direction);
    }
}
