/*
 * Signs in the seeded student through the login screen and checks the home name and user id. It
 * then checks that a too-short account and a wrong password each leave the login screen open with
 * their own toast.
 */
package cn.miverix.student.ui.login;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends JobTest {

	@Test
	public void seededAccountReachesHomeWithItsName() {
		MainActivity main = signIn("student01", "123456");
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("李明"));
		// Sign-in stores the seeded account's user id in UserController.
		assertEquals("1001", UserController.getInstance().getUserId());
	}

	@Test
	public void shortAccountAndWrongPasswordAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText("stu");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// Asserted right after the click, while the wrong-password reply below needs waitFor
		// before its toast appears.
		assertEquals("账号长度应为6到16位", toast());

		((EditText) login.findViewById(R.id.et_account)).setText("student01");
		((EditText) login.findViewById(R.id.et_password)).setText("000000");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "账号或密码错误".equals(toast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused sign-in neither starts home nor closes the login screen.
		assertFalse(login.isFinishing());
	}
}
