/*
 * Checks the home header and its timetable for student01: name, gender icon, class count and
 * organisation. The expected calendar marks and week blocks are built from the seeded lessons in
 * server.data(), filtered by month or by Monday-based week. The test moves back a month with the
 * button, swipes forward again, taps a lesson day to switch to the week view, and opens a lesson's
 * popup and then its details. It steps one week ahead and toggles back to the month view.
 * student02 has no organisation row.
 */
package cn.miverix.student.ui.index;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fxtx.framework.calendar.CalendarCardPager;
import com.fxtx.framework.weekCalender.BeWeekReck;
import com.fxtx.framework.weekCalender.WeekCalenderPager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.myclass.LessonDetailsActivity;
import cn.miverix.student.ui.myclass.bean.BeLesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FrIndexTest extends JobTest {
	/**
	 * Both formats use the default time zone, as Calendar.getInstance does, so the day strings
	 * match the cell tags built from the same dates.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), hm = new SimpleDateFormat("HH:mm");

	/** Seeded lessons (all are in the classes of student01) starting in [from, to), by day or by id. */
	private TreeSet<String> lessons(long from, long to, boolean ids) {
		TreeSet<String> out = new TreeSet<>();
		for (JsonElement e : server.data().getAsJsonArray("lessons")) {
			long t = e.getAsJsonObject().get("startTime").getAsLong();
			if (t >= from && t < to) out.add(ids ? e.getAsJsonObject().get("objectId").getAsString() : day.format(t));
		}
		return out;
	}

	/** Start of the month of time moved by months, or of its week (Monday) moved by weeks. */
	private static Calendar start(long time, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Clears the time of day and, for months, moves to day 1 as well, so both branches start
		// at midnight.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), field == Calendar.MONTH ? 1 : c.get(Calendar.DATE), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (field == Calendar.MONTH) c.add(Calendar.MONTH, amount);
		else c.add(Calendar.DATE, amount * 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		return c;
	}

	private TreeSet<String> lessonDays(int month) {
		long now = System.currentTimeMillis();
		// Month offsets are counted from the current month: 0 is this month, and -1 runs from the
		// first of last month up to the first of this one.
		return lessons(start(now, Calendar.MONTH, month).getTimeInMillis(), start(now, Calendar.MONTH, month + 1).getTimeInMillis(), false);
	}

	private TreeSet<String> weekLessons(long time, int week) {
		// The week is the one holding time, here a lesson's start, not the current week.
		return lessons(start(time, Calendar.DATE, week).getTimeInMillis(), start(time, Calendar.DATE, week + 1).getTimeInMillis(), true);
	}

	/** Days of the month whose calendar cell carries a lesson mark. */
	private TreeSet<String> marked(CalendarCardPager calendar, int month) {
		TreeSet<String> out = new TreeSet<>();
		// Walks each day of the month from its first day up to the first of the next month,
		// recomputing the bound from the current time on each pass.
		for (Calendar c = start(System.currentTimeMillis(), Calendar.MONTH, month); c.before(start(System.currentTimeMillis(), Calendar.MONTH, month + 1)); c.add(Calendar.DATE, 1)) {
			// Expects a cell tagged with every day of the month to exist in the pager; child 1
			// holds the mark text, and non-blank text counts as marked.
			ViewGroup cell = (ViewGroup) calendar.findViewWithTag(day.format(c.getTime()));
			if (((TextView) cell.getChildAt(1)).getText().toString().trim().length() > 0) out.add(day.format(c.getTime()));
		}
		return out;
	}

	/** Lesson blocks of the week timetable, by lesson id. */
	private static Map<String, View> blocks(View v, Map<String, View> out) {
		// Walks the whole view tree recursively; any view whose tag is a BeWeekReck is a lesson
		// block, keyed by the id of the BeLesson it carries.
		if (v.getTag() instanceof BeWeekReck) out.put(((BeLesson) ((BeWeekReck) v.getTag()).getData()).getObjectId(), v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) blocks(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void headerMonthMarksWeekAndLessonPopup() {
		MainActivity main = signIn("student01", "123456");
		View root = main.getWindow().getDecorView();
		assertEquals("李明", text(root, R.id.tv_name));
		// Compound drawables come in left, top, right, bottom order, so index 2 is the icon to the
		// right of the name.
		assertEquals(R.drawable.ico_boy, shadowOf(((TextView) root.findViewById(R.id.tv_name)).getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals("2", text(root, R.id.tvClassNum));
		assertEquals("星河教育", text(root, R.id.tv_group_name));
		assertEquals(View.VISIBLE, root.findViewById(R.id.re_group).getVisibility());

		CalendarCardPager calendar = (CalendarCardPager) root.findViewById(R.id.calendarCard1);
		waitFor(() -> marked(calendar, 0).equals(lessonDays(0)));
		// Once the "to" button has moved to the previous month, its marks must match last month's
		// lessons and this month's days must carry no mark.
		root.findViewById(R.id.to).performClick();
		waitFor(() -> marked(calendar, -1).equals(lessonDays(-1)) && marked(calendar, 0).isEmpty());
		// swipe back: the pager settles frame by frame
		calendar.setCurrentItem(calendar.getCurrentItem() + 1, true);
		// About one second in 16 ms frames: the looper is advanced and computeScroll called each
		// frame, because the smooth scroll only moves when computeScroll runs.
		for (int f = 0; f < 60; f++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			calendar.computeScroll();
		}
		waitFor(() -> marked(calendar, 0).equals(lessonDays(0)));

		// The fourth seeded lesson, whose id is asserted to be 104 when its details open.
		JsonObject l104 = server.data().getAsJsonArray("lessons").get(3).getAsJsonObject();
		long t104 = l104.get("startTime").getAsLong();
		calendar.findViewWithTag(day.format(t104)).performClick();
		WeekCalenderPager week = (WeekCalenderPager) root.findViewById(R.id.weekView);
		assertEquals("周课表", text(root, R.id.tvCurriculum));
		// Tapping a calendar day switches to the week view and hides the month calendar.
		assertEquals(View.GONE, calendar.getVisibility());
		waitFor(() -> blocks(week, new TreeMap<>()).keySet().equals(weekLessons(t104, 0)));
		blocks(week, new TreeMap<>()).get("104").performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(hm.format(t104) + "~" + hm.format(l104.get("endTime").getAsLong())
				+ "\n初二数学提高班 第4次课\n", texts(popup.getContentView()));
		// Tapping the popup body starts lesson details with the tapped lesson as a serializable
		// extra.
		popup.getContentView().performClick();
		Intent details = started(main);
		assertEquals(LessonDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("104", ((BeLesson) details.getSerializableExtra(Constant.bundle_obj)).getObjectId());

		root.findViewById(R.id.go).performClick();
		// The "go" button moves one week on, so the blocks must match the lessons of the week
		// after 104's.
		waitFor(() -> blocks(week, new TreeMap<>()).keySet().equals(weekLessons(t104, 1)));
		root.findViewById(R.id.tvCurriculum).performClick();
		assertEquals("月课表", text(root, R.id.tvCurriculum));
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, week.getVisibility());
	}

	@Test
	public void secondStudentHeaderHasNoOrganisation() {
		View root = signIn("student02", "654321").getWindow().getDecorView();
		assertEquals("王芳", text(root, R.id.tv_name));
		assertEquals(R.drawable.ico_girl, shadowOf(((TextView) root.findViewById(R.id.tv_name)).getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals("1", text(root, R.id.tvClassNum));
		assertEquals(View.GONE, root.findViewById(R.id.re_group).getVisibility());
	}
}
