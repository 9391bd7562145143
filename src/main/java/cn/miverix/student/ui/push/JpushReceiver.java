/*
 * Parses the JSON from the JPush extra once, then picks its handling by the broadcast action
 * together with the JSON type field.
 */
package cn.miverix.student.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.json.HeadJson;

/**
 * 极光推送的通知广播：试卷通知点开后打开试卷，班级申请通知到达后刷新申请列表
 */
public class JpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		HeadJson json = new HeadJson(intent.getStringExtra("cn.jpush.android.EXTRA"));
		String type = json.parsingString("type");
		// Both action and type must match. Received notices of other types are ignored, as are
		// opened notices of types other than zybz or cp. The notification id is forwarded, with 0
		// when it is missing.
		if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()) && "xygl".equals(type)) {
			// 班级申请
			context.sendBroadcast(new Intent("NOTIFICATION_XYGL").setPackage(context.getPackageName())
					.putExtra("notificationID", intent.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0)));
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())
				&& ("zybz".equals(type) || "cp".equals(type))) {
			// 作业、测评
			DjhJumpUtil.getInstance().startHttpPaperDeTailsActivity(context, json.parsingString("foreignId"), type);
		}
	}
}
