/*
 * Tests the app-feedback form. The remaining-character counter starts at 200 and drops as text is
 * typed. An empty submit is refused with a toast and no confirm dialog, and a confirmed submit
 * finishes the screen and stores the feedback with the user's id.
 */
package cn.miverix.student.ui.opinion;

import android.widget.EditText;
import android.widget.TextView;

import com.fxtx.framework.widgets.dialog.FxDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class OpAppActivityTest extends JobTest {

	@Test
	public void feedbackCountsDownRefusesEmptyAndIsSent() {
		MainActivity main = signIn("student01", "123456");
		OpAppActivity op = open(OpAppActivity.class, OpinionTeacherActivityTest.tile(main, "意见反馈"));
		TextView num = (TextView) op.findViewById(R.id.tv_opinion_num);
		assertEquals("还可输入200字", num.getText().toString());
		OpinionTeacherActivityTest.clickText(op, "提交");
		assertEquals("请输入意见内容", toast());
		// The empty submit must not open an FxDialog, so validation runs before any confirm step.
		assertFalse(ShadowDialog.getLatestDialog() instanceof FxDialog);

		((EditText) op.findViewById(R.id.et_opinion)).setText("希望增加夜间模式");
		// "希望增加夜间模式" is 8 characters, so 200 - 8 leaves 192.
		assertEquals("还可输入192字", num.getText().toString());
		OpinionTeacherActivityTest.clickText(op, "提交");
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		waitFor(op::isFinishing);
		assertEquals("提交成功，感谢您的意见", toast());
		JsonObject sent = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
		// The stored record joins userId 1001 and the content, so one assert checks both fields.
		assertEquals("1001 希望增加夜间模式", sent.get("userId").getAsString() + " " + sent.get("content").getAsString());
	}
}
