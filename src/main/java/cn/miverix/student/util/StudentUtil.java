/*
 * Maps numeric file type codes to icon drawables and turns lessons into cells of the week
 * calendar.
 */
package cn.miverix.student.util;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeLesson;

import com.fxtx.framework.weekCalender.BeWeekReck;

import java.util.ArrayList;
import java.util.List;

public class StudentUtil {

	/** 文件类型图标：0 图片，1 文档，2 pdf，3 ppt，4 表格，5 视频，6 音频，7 试卷 */
	public static int getLastName(int fileType) {
		// Any code outside 0..7, negative ones included, gets ico_file_other.
		switch (fileType) {
		case 0:
			return R.drawable.ico_file_img;
		case 1:
			return R.drawable.ico_file_word;
		case 2:
			return R.drawable.ico_file_pdf;
		case 3:
			return R.drawable.ico_file_ppt;
		case 4:
			return R.drawable.ico_file_excel;
		case 5:
			return R.drawable.ico_file_video;
		case 6:
			return R.drawable.ico_file_audio;
		case 7:
			return R.drawable.ico_file_paper;
		default:
			return R.drawable.ico_file_other;
		}
	}

	/**
	 * Gives the same result as getLastName under a second name.
	 */
	public static int setFileRes(int fileType) {
		return getLastName(fileType);
	}

	/** 周课表：课程（起止时间为毫秒）转为周视图的格子 */
	public static List<BeWeekReck> beLessonTObeWeek(List<BeLesson> lessons) {
		List<BeWeekReck> list = new ArrayList<>();
		// A null list gives an empty result rather than null.
		if (lessons != null) {
			for (BeLesson l : lessons) {
				// Start and end times must be numeric strings. Long.parseLong throws
				// NumberFormatException on null or non-digit text, which aborts the whole
				// conversion.
				list.add(new BeWeekReck(Long.parseLong(l.getStartTime()), Long.parseLong(l.getEndTime()),
						l.getClassName(), l));
			}
		}
		return list;
	}
}
