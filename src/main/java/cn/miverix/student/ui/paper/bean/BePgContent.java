/*
 * Holds one note placed on an image answer sheet: text content, an optional audio URL, an object
 * id, note coordinates and a Rect. The coordinates are stored as strings and read back as floats.
 * Separate constructors serve notes defined by a rectangle and notes defined by text at a point.
 * BeCommitPg and BePgObj carry lists of these notes.
 */
package cn.miverix.student.ui.paper.bean;

import android.graphics.Rect;

import com.fxtx.framework.text.ParseUtil;

import java.io.Serializable;

/**
 * 图片试卷答案内容
 **/
public class BePgContent implements Serializable {
    private String objectId;
    private String content;
    private String audioUrl;
    private String noteX;
    private String noteY;
    private Rect rect;

    /**
     * Sets only the rectangle, leaving the content, coordinates and ids null.
     */
    public BePgContent(Rect rect) {
        this.rect = rect;
    }

    public BePgContent() {
    }

    /**
     * Creates a text note at a point, with the coordinates passed as strings.
     */
    public BePgContent(String content, String noteX, String noteY) {
        this.content = content;
        this.noteX = noteX;
        this.noteY = noteY;
    }

    /**
     * The coordinate is parsed from its string on each read.
     */
    public float getNoteX() {
        return ParseUtil.parseFloat(noteX);
    }

    public void setNoteX(String noteX) {
        this.noteX = noteX;
    }

    public float getNoteY() {
        return ParseUtil.parseFloat(noteY);
    }

    public void setNoteY(String noteY) {
        this.noteY = noteY;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public String getContent() {
        return content;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
