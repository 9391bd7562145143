/*
 * Adds to the success callback a second method receiving a list of BePhoto items.
 */
package cn.miverix.student.http;

import cn.miverix.student.ui.album.bean.BePhoto;

import java.util.ArrayList;

/**
 * @ 自定义通知文件上传回调 返回上传成功url
 */
public interface OnNoticeFileUpdate extends OnFileUpdate{
	void saveFile(ArrayList<BePhoto> photos);
}
