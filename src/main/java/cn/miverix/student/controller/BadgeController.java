/*
 * Keeps the logged-in student's pending items grouped by type and refreshes the function page when
 * they change. init must run first to supply a context and the FrFunction to notify.
 * httpCommission then fetches the items, rebuilds the type map and calls notiAdapter, and
 * getCommission serves the lists that the function grid reads for its badges.
 */
package cn.miverix.student.controller;

import android.content.Context;

import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.function.FrFunction;
import cn.miverix.student.ui.index.bean.BeCommission;

import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 待办角标：按类型分组学生的待办，刷新功能页 */
public class BadgeController {
	private static BadgeController instance;
	private Context context;
	private FrFunction frFunction;
	/**
	 * Maps a type key to its items; it is rebuilt from scratch on each successful fetch.
	 */
	private Map<String, ArrayList<BeCommission>> commissions = new HashMap<>();

	public static synchronized BadgeController getInstance() {
		if (instance == null) {
			instance = new BadgeController();
		}
		return instance;
	}

	public void init(Context context, FrFunction frFunction) {
		// Only the application context is kept, so the singleton does not hold on to the activity
		// passed in.
		this.context = context.getApplicationContext();
		this.frFunction = frFunction;
	}

	/** 某类型（zybz/cp/pjjs）的待办 */
	public ArrayList<BeCommission> getCommission(String type) {
		ArrayList<BeCommission> list = commissions.get(type);
		// Returns the stored list itself, not a copy; an unknown type yields a new empty list,
		// never null.
		return list == null ? new ArrayList<BeCommission>() : list;
	}

	public void httpCommission() {
		// Without init or a logged-in user, no request is made.
		if (context == null || UserController.getInstance().getUser() == null) {
			return;
		}
		RequestUtill.getInstance().httpCommission(context, new ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				HeadJson json = new HeadJson(response);
				if (json.getFlag() != 1) {
					return;
				}
				List<BeCommission> list = json.parsingListArray(new GsonType<List<BeCommission>>() {
				});
				// The map is cleared only after a flag of 1, so a failed or rejected request keeps
				// the previous badges. Old lists are dropped rather than emptied, so anyone
				// holding one keeps its items.
				commissions.clear();
				if (list != null) {
					for (BeCommission c : list) {
						if (!commissions.containsKey(c.getType())) {
							commissions.put(c.getType(), new ArrayList<BeCommission>());
						}
						// Example: items of types cp, cp and zybz give cp with two items and zybz
						// with one.
						commissions.get(c.getType()).add(c);
					}
				}
				if (frFunction != null) {
					frFunction.notiAdapter();
				}
			}
		}, UserController.getInstance().getUserId());
	}
}
