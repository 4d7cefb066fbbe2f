/*
 * Robolectric tests of login, logout and the home screen against the StandIn backend. Before each
 * test, setUp resets StandIn, logs out GlobalCache and grants the camera, phone and storage
 * permissions, so every test starts logged out with seeded data. A test either drives
 * LoginActivity through typeAndLogin and follows the started intent, or calls Session.login to
 * skip the form. Ui.waitUntil polls until the network replies arrive, so assertions placed after
 * it see the finished state.
 */
package com.hs.cloudscancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.cloudscancode.ui.activity.LoginActivity;
import com.hs.cloudscancode.ui.activity.MainActivity;
import com.hs.cloudscancode.ui.activity.SiteActivity;
import com.minonor.dto.cachebean.UserBean;
import com.minonor.dto.db.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Ui;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Logging out here keeps a login from an earlier test out of the isLoggedIn checks.
        GlobalCache.getInst().logout();
        // the staff member accepts the runtime permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds and starts a fresh LoginActivity, fills the account and password fields and clicks
     * login. The reply arrives asynchronously, so callers wait through Ui before asserting.
     */
    private static LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginOpensHomeWithOrderAndMineBadges() {
        LoginActivity login = typeAndLogin("10001", "123456");
        // Waits until an activity start is recorded; peek leaves the intent queued for
        // getNextStartedActivity on the next line.
        Ui.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(GlobalCache.getInst().isLoggedIn());
        // The account that just logged in is expected as the last saved UserBean, so a login
        // appends to the saved list.
        assertEquals("10001", CacheManager.queryUser().get(CacheManager.queryUser().size() - 1).getUser());

        // Home is built from the captured intent so that it receives the same extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView orderBadge = home.findViewById(R.id.tv_order_num);
        // seed: 2 to accept, 1 to deliver, 1 to finish
        Ui.waitUntil(() -> orderBadge.getVisibility() == View.VISIBLE && "4".equals(orderBadge.getText().toString()));
        // Opening the mine tab adds a second fragment beside the order fragment.
        home.findViewById(R.id.tab_mine).performClick();
        Ui.waitUntil(() -> home.getSupportFragmentManager().getFragments().size() == 2);
    }

    @Test
    public void withoutNetworkLoginSaysSoAndWorksOnceBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the active network so that it can be restored later in the test.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network, login shows the unavailable toast right away, so it is asserted
        // without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = typeAndLogin("10002", "123456");
        assertEquals(login.getString(R.string.errcode_network_unavailable), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(connected);
        // The typed fields are reused; with the network back, the same click now starts the next
        // activity.
        login.findViewById(R.id.btn_login).performClick();
        Ui.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = typeAndLogin("10001", "654321");
        Ui.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A null result means no screen was opened after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(GlobalCache.getInst().isLoggedIn());
    }

    @Test
    public void savedAccountPopupFillsBothFields() {
        UserBean saved = new UserBean();
        saved.setUser("10002");
        saved.setPassword("123456");
        // Saved before the activity starts so that the popup list includes it.
        CacheManager.addUser(saved);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.windowFocusChanged(true);
        LoginActivity login = controller.get();
        login.findViewById(R.id.et_account).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.list);
        Ui.idle();
        // Rows are taken to follow the order of CacheManager.queryUser, so the row of 10002 is
        // searched for there, because other saved users may come before it.
        int row = 0;
        while (!"10002".equals(CacheManager.queryUser().get(row).getUser())) {
            row++;
        }
        // getView builds the row view for that position, and clicking it is expected to fill both
        // fields.
        list.getAdapter().getView(row, null, list).performClick();
        Ui.idle();
        assertEquals("10002", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        // Session.login sets the cached user without going through the login screen.
        Session.login("10001");
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class).setup().get();
        site.findViewById(R.id.sign_out).performClick();
        Intent next = shadowOf(site).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Signing out finishes the settings screen and opens LoginActivity.
        assertTrue(site.isFinishing());
        assertFalse(GlobalCache.getInst().isLoggedIn());
    }

    @Test
    public void recreatedHomeHoldsOneOrderTab() {
        Session.login("10001");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating the activity must not add a second order fragment, so main_content is
        // expected to hold exactly one child.
        home.recreate();
        Ui.idle();
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.main_content)).getChildCount());
    }
}
