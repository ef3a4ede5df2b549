/*
 * Covers UpdatePasswordActivity. Local checks send nothing, and a successful change is verified by
 * logging in through Backend.login with the old and the new password. A server refusal is shown as
 * its message, and a direct API call with a token the server does not know returns HTTP 403. fill
 * builds a fresh activity and types the three fields without clicking.
 */
package com.briveto.msiplan.activity.person;

import android.widget.EditText;

import com.briveto.msiplan.Backend;
import com.briveto.msiplan.R;
import com.briveto.msiplan.api2.UpdatePasswordApi;
import com.briveto.msiplan.model.sugar.login.LoginModel;
import com.briveto.msiplan.model.user.password.UpdatePasswordRequestModel;
import com.briveto.msiplan.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit_rx.http.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /**
     * Each call builds a new activity, so one test can try several inputs without leftover state.
     */
    private UpdatePasswordActivity fill(String old, String new1, String confirm) {
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password)).setText(new1);
        ((EditText) activity.findViewById(R.id.confirm_password)).setText(confirm);
        return activity;
    }

    @Test
    public void emptyFieldOrDifferentConfirmationSendsNothing() throws Exception {
        Backend.loggedIn("13800000001", "123456");
        // The count is taken before both attempts, so an equal count at the end shows that neither
        // was sent.
        int sent = server.requests.size();
        // An empty old password is rejected first, even though the new and confirm fields match.
        UpdatePasswordActivity activity = fill("", "abc", "abc");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("原密码不能为空！", ShadowToast.getTextOfLatestToast());
        // A confirmation that differs by one character is rejected locally.
        activity = fill("123456", "abc", "abd");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次密码输入不一致，请确认！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changeTakesEffectForLogin() throws Exception {
        // This uses the second account, so the password that other tests log in with for the first
        // account stays unchanged.
        LoginModel session = Backend.loggedIn("13800000002", "654321");
        final UpdatePasswordActivity activity = fill("654321", "newpass", "newpass");
        activity.findViewById(R.id.btn_confirm).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The last request the server received must end with the session's token.
        assertTrue(server.requests.get(server.requests.size() - 1).endsWith(session.getToken()));
        // Backend.login returns a Result holding either an error or a value. The old password must
        // now fail and the new one must succeed.
        assertNotNull(Backend.login("13800000002", "654321").error);
        assertNotNull(Backend.login("13800000002", "newpass").value);
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        Backend.loggedIn("13800000001", "123456");
        UpdatePasswordActivity activity = fill("wrong", "abc", "abc");
        activity.findViewById(R.id.btn_confirm).performClick();
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Logging in with a wrong password gives the server's message in error and leaves value
        // null.
        Backend.Result<?> refused = Backend.login("13800000001", "nope");
        assertEquals("账号或密码错误", refused.error.getMessage());
        assertNull(refused.value);
    }

    @Test
    public void unknownTokenGets403() throws Exception {
        // All stored logins are deleted and one is saved with a token the server never issued, so
        // the API call below carries that token.
        LoginModel.deleteAll(LoginModel.class);
        LoginModel model = new LoginModel();
        model.setToken("not-a-token");
        model.save();
        UpdatePasswordActivity activity = fill("123456", "abc", "abc");
        // result is the callback target given to the API. done is set when the call ends, and
        // error holds the failure.
        Backend.Result<Object> result = new Backend.Result<>();
        UpdatePasswordApi api = new UpdatePasswordApi(result, activity);
        api.setUpdatePasswordModel(new UpdatePasswordRequestModel("123456", "abc"));
        // The request is sent directly through HttpManager instead of through the button, so the
        // raw HTTP failure can be inspected.
        HttpManager.getInstance().doHttpDeal(api);
        Backend.await(() -> result.done);
        // The error is cast to HttpException to read its status code, which must be 403.
        assertEquals(403, ((HttpException) result.error).code());
    }
}
