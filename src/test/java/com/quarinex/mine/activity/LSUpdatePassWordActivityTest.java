/*
 * Robolectric tests of the password-change screen against the backend. Before each test the demo
 * account's stored hash is reset to the MD5 of the demo password, then the user signs in. change()
 * opens the screen by route, waits for the verification-code row to be hidden, fills the old, new
 * and confirmation fields, submits and waits for a toast; each test then checks the latest toast
 * and, mostly, the stored hash.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.Md5Utils;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSUpdatePassWordActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        // each test starts from the demo password (the store outlives a test)
        Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).put("password", Md5Utils.md5("Shop2468"));
        MineTesting.logIn();
    }

    private LSUpdatePassWordActivity change(String oldPwd, String newPwd, String confirmPwd) throws Exception {
        LSUpdatePassWordActivity screen = MineTesting.open("lsupdate");
        // the server's policy (no verification code) hides the code row
        await(() -> screen.llVerificationCode.getVisibility() == android.view.View.GONE);
        screen.etPhone.setText(oldPwd);
        screen.etNewPass.setText(newPwd);
        screen.etEnsurePass.setText(confirmPwd);
        screen.tvSubmit.performClick();
        // The wait ends on the first toast, whether it comes from checking the fields or from the
        // server's answer, so callers must check its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    /**
     * The account keeps an MD5 hash, so tests compare against Md5Utils.md5 of the expected
     * password rather than the plain text.
     */
    private static String storedPassword() {
        JSONObject account = Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile")));
        return account.getString("password");
    }

    @Test
    public void thePasswordIsChanged() throws Exception {
        LSUpdatePassWordActivity screen = change("Shop2468", "Kq7mWx92", "Kq7mWx92");
        await(screen::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.md5("Kq7mWx92"), storedPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTwoNewPasswordsMustMatch() throws Exception {
        // The confirmation differs from the new password by one trailing character, and the stored
        // hash must still be the old one.
        change("Shop2468", "Kq7mWx92", "Kq7mWx925");

        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.md5("Shop2468"), storedPassword());
    }

    @Test
    public void aTooShortPasswordIsRefused() throws Exception {
        // Only the toast for a three-character new password is checked here; the stored hash is
        // not.
        change("Shop2468", "Ab1", "Ab1");

        assertEquals("密码不符合规则请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        // Only the old password is wrong, so the refusal must come from the server's check, and
        // the hash stays unchanged.
        change("Shop1357", "Kq7mWx92", "Kq7mWx92");

        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.md5("Shop2468"), storedPassword());
    }
}
