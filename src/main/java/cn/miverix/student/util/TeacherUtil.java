/*
 * Picks a file icon from a file name's extension by mapping groups of extensions onto
 * StudentUtil's type codes 0 to 6.
 */
package cn.miverix.student.util;

import cn.miverix.student.R;

import java.util.Locale;

/** 文件图标（按文件名后缀） */
public class TeacherUtil {

	public static int setFileType(String fileName) {
		// Takes the text after the last dot and lower-cases it, so Report.PDF gives pdf and code
		// 2. A name with no dot yields the whole name, and null yields an empty string, which hits
		// the default.
		String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "jpg":
		case "jpeg":
		case "png":
		case "gif":
		case "bmp":
			return StudentUtil.getLastName(0);
		case "doc":
		case "docx":
		case "txt":
			return StudentUtil.getLastName(1);
		case "pdf":
			return StudentUtil.getLastName(2);
		case "ppt":
		case "pptx":
			return StudentUtil.getLastName(3);
		case "xls":
		case "xlsx":
			return StudentUtil.getLastName(4);
		case "mp4":
		case "avi":
		case "flv":
			return StudentUtil.getLastName(5);
		case "mp3":
		case "wav":
		case "amr":
			return StudentUtil.getLastName(6);
		default:
			return R.drawable.ico_file_other;
		}
	}
}
