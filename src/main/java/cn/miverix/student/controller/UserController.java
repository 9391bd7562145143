/*
 * Holds the logged-in student in a process-wide singleton and derives the user id, permissions and
 * answer-image folder from it.
 */
package cn.miverix.student.controller;

import android.content.Context;

import cn.miverix.student.ui.login.bean.BeUser;
import cn.miverix.student.ui.login.bean.BeUserAuth;

import java.io.File;

/** 当前登录的学生 */
public class UserController {
	private static UserController instance;
	private BeUser user;

	public static synchronized UserController getInstance() {
		if (instance == null) {
			instance = new UserController();
		}
		return instance;
	}

	public void setUser(BeUser user) {
		this.user = user;
	}

	public BeUser getUser() {
		return user;
	}

	public String getUserId() {
		return user == null ? null : user.getObjectId();
	}

	public BeUserAuth getUserAuth() {
		// Never returns null: with no user or no auth, a new empty BeUserAuth is returned.
		return user == null || user.getAuth() == null ? new BeUserAuth() : user.getAuth();
	}

	/** 作答图片的存放目录（以 / 结尾） */
	public String getUserImageAnswer(Context context) {
		File dir = context.getExternalFilesDir("answer");
		if (dir == null) {
			// getExternalFilesDir returns null when shared storage is unavailable, so the app's
			// internal files folder is used instead.
			dir = new File(context.getFilesDir(), "answer");
		}
		dir.mkdirs();
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}
}
