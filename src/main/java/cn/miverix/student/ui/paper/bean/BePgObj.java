/*
 * Describes one question answered on a picture. It holds the score and total score, the answer
 * type, the picture dimensions, the written answer, an audio URL and ids linking the question to a
 * test detail. It also keeps the list of BePgContent notes placed on the picture and an annotation
 * flag. Numeric fields are stored as strings and parsed through ParseUtil when read, so values
 * from the setters keep their text form until a getter converts them.
 */
package cn.miverix.student.ui.paper.bean;

import com.fxtx.framework.text.ParseUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 图片试题的实体类
 **/
public class BePgObj implements Serializable {
    private String totalScore;
    private String score;
    private String answerType;
    private String audioUrl;
    private String objectId;
    private String questionId;
    private String pictureWidth;
    private String pictureHeight;
    private String answer;
    private List<BePgContent> list;
    private String detailId;// 试卷详情Id

    /**
     * "0" means not yet annotated and "1" means annotated.
     */
    private String annState;//0 未批注    1 批注

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAnnState() {
        return annState;
    }

    public void setAnnState(String annState) {
        this.annState = annState;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    /**
     * Round-trips the total through a float, so stored "10" is returned as "10.0".
     */
    public String getTotalScore() {
        return String.valueOf(ParseUtil.parseFloat(totalScore));
    }

    public float getScore() {
        return ParseUtil.parseFloat(score);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setList(List<BePgContent> list) {
        this.list = list;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setPictureWidth(String pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPictureHeight(String pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * The stored string is parsed to an int on each read.
     */
    public int getAnswerType() {
        return ParseUtil.parseInt(answerType);
    }

    /**
     * Returns the same list reference that setList stored.
     */
    public List<BePgContent> getList() {
        return list;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Width and height are parsed to floats on each read.
     */
    public float getPictureWidth() {
        return ParseUtil.parseFloat(pictureWidth);
    }

    public float getPictureHeight() {
        return ParseUtil.parseFloat(pictureHeight);
    }

}
