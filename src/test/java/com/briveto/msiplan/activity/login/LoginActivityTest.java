/*
 * Drives LoginActivity through Robolectric against the server from Backend.start and covers three
 * outcomes: local validation, a refusal from the server, and a successful login that is stored and
 * then reused. Each test builds a fresh activity through login, which fills both fields and clicks
 * the button. Outcomes that depend on the server are awaited with Backend.await because its
 * replies arrive asynchronously. The validation test compares the server's request count before
 * and after to show that nothing was sent.
 */
package com.briveto.msiplan.activity.login;

import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.Screens;
import com.briveto.msiplan.activity.main.MainFragmentActivity;
import com.briveto.msiplan.model.sugar.login.LoginModel;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The requests list shows whether anything was sent, and the tokens map confirms that a stored
     * token was issued by the server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /**
     * setup takes the activity through create, start and resume before the fields are typed. The
     * returned activity may still have a request in flight, so callers wait on it.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_editNumber)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_edit_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void badPhoneOrEmptyPasswordGivesItsToastAndSendsNothing() {
        // This count is taken before either attempt, so an equal count at the end proves that
        // neither failed attempt reached the server.
        int sent = server.requests.size();
        // The ten-digit number is one digit short of the eleven used elsewhere, so the phone check
        // rejects it before the password is looked at.
        login("1380000000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A valid phone with an empty password isolates the password check.
        login("13800000001", "");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = login("13800000001", "wrong");
        // The server's message becomes the latest toast only after its reply arrives, so the test
        // polls for it instead of asserting at once.
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused login must leave no LoginModel stored.
        assertNull(LoginModel.first(LoginModel.class));
    }

    @Test
    public void rightPasswordOpensMainStoresTheLoginAndTheNextStartLogsInByItself() throws Exception {
        LoginActivity activity = login("13800000001", "123456");
        // Finishing is the sign that the screen has handed over to the next one, which is then
        // checked as the main activity.
        Backend.await(activity::isFinishing);
        assertEquals(MainFragmentActivity.class.getName(), Screens.next(activity));
        LoginModel stored = LoginModel.first(LoginModel.class);
        assertEquals("1001", stored.getUserId());
        // The stored token must be one that the server actually issued.
        assertTrue(server.tokens.containsKey(stored.getToken()));

        // The second start gets no input or click. The stored login alone must prefill the phone
        // and make the activity finish into main by itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_editNumber)).getText().toString());
        Backend.await(again::isFinishing);
        assertEquals(MainFragmentActivity.class.getName(), Screens.next(again));
    }
}
