/*
 * Holder for one course file's metadata, plus a locally set location and an editable download
 * count.
 */
package cn.miverix.student.ui.myclass.bean;

import cn.miverix.student.util.BeanObj;

import com.fxtx.framework.text.ParseUtil;

public class BeCourseFile extends BeanObj {
	private String addTime;
	private String downloadCount;
	private String fileExt;
	private int fileType;
	private String fileUrl;
	private String addUserId;
	private String addUserName;
	private String name;

	private String questionNum;
	private String paperId;

	private String locaUrl;

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getAddTime() {
		return addTime;
	}

	/**
	 * Passes the stored text through ParseUtil.parseInt and renders the int back, so callers
	 * always get a plain integer string.
	 */
	public String getDownloadCount() {
		return String.valueOf(ParseUtil.parseInt(downloadCount));
	}

	public String getFileExt() {
		return fileExt;
	}

	public int getFileType() {
		return fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getName() {
		return name;
	}

	public String getAddUserId() {
		return addUserId;
	}

	public String getAddUserName() {
		return addUserName;
	}

	/**
	 * Same normalisation as getDownloadCount, applied to the question count.
	 */
	public String getQuestionNum() {
		return String.valueOf(ParseUtil.parseInt(questionNum));
	}

	public String getPaperId() {
		return paperId;
	}

	/**
	 * Of the three setters, this one fills a field that is not among the other descriptive fields
	 * and is only readable back through getLocaUrl.
	 */
	public void setLocaUrl(String locaUrl) {
		this.locaUrl = locaUrl;
	}

	public String getLocaUrl() {
		return locaUrl;
	}

}
