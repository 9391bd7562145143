package cn.miverix.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apiserver.ApiServer;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.login.LoginActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh server stand-in per test, sign-in through LoginActivity, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected ApiServer server;

	@Before
	public void startServer() {
		// Started before and stopped after each test, so no server state carries over.
		server = ApiServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (network answers arrive on it). */
	public static void waitFor(Callable<Boolean> condition) {
		// Ten-second limit. Idling first runs queued main-looper work, so a condition met by
		// pending callbacks passes at once.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) return;
				// assertTrue throws AssertionError, which is not an Exception, so the timeout
				// passes the catch unwrapped; exceptions from the condition become AssertionError.
				assertTrue("timed out", System.currentTimeMillis() < end);
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Signs in through the launcher screen and opens the main screen it starts. */
	protected MainActivity signIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Login must start MainActivity; the returned one is built from that intent.
		return open(MainActivity.class, started(login));
	}

	/** Waits for the activity to start another one and returns that intent. */
	public static Intent started(final Activity from) {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity consumes the intent, so each started intent is returned
				// once.
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** All texts shown under a view, in order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// Invisible or gone views hide their whole subtree.
		if (view.getVisibility() != View.VISIBLE) return "";
		// EditText is a TextView, so input fields are included; each text ends with a newline.
		if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
		}
		return sb.toString();
	}
}
