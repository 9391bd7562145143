/*
 * Runs the Screen test below through JUnit from a plain main method, prints the trace of each
 * failure and exits with 0 on success or 1 otherwise. Screen has no assertions, so only a thrown
 * exception makes the run fail. It waits three seconds after tapping sign-in and three more once
 * the result screen is chosen. A refused sign-in leaves the login screen as the one printed and
 * captured.
 */
package cn.miverix.student;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app: starts the server stand-in, opens the launcher, signs in with -Daccount/-Dpassword,
 * prints the texts the screen then shows and writes its screenshot to -Dshot (default target/screen.png).
 */
public class RunApp {

	public static void main(String[] args) {
		// Set before runClasses, so the property is already in place when the Robolectric runner
		// loads the Android classes for Screen.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Screen.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Native graphics make root.draw paint real pixels into the bitmap, and the fixed 360x640 dp
	 * screen keeps the screenshot size the same on every run.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Screen extends JobTest {
		@Test
		public void run() throws Exception {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			((EditText) login.findViewById(R.id.et_account)).setText(System.getProperty("account", ""));
			((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
			login.findViewById(R.id.btn_login).performClick();
			// The condition depends only on the clock, so this waitFor is a fixed three-second
			// pause rather than a wait for any view.
			final long end = System.currentTimeMillis() + 3000;
			waitFor(() -> System.currentTimeMillis() > end);
			Activity shown = login;
			// peekNextStartedActivity leaves the intent queued, so started(login) can still take
			// it and MainActivity opens with the intent sign-in produced.
			if (shadowOf(login).peekNextStartedActivity() != null) shown = open(MainActivity.class, started(login));
			else System.out.println("提示: " + toast());
			final long shownEnd = System.currentTimeMillis() + 3000;
			waitFor(() -> System.currentTimeMillis() > shownEnd);
			View root = shown.getWindow().getDecorView();
			// In multiline mode this drops every line holding only whitespace, so empty views add
			// no blank lines to the printout.
			System.out.print(texts(root).replaceAll("(?m)^\\s*\n", ""));
			// The size comes from the laid-out decor view, and Bitmap.createBitmap throws if
			// either side is zero.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			String shot = System.getProperty("shot", "target/screen.png");
			try (FileOutputStream out = new FileOutputStream(shot)) {
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + shot);
		}
	}
}
