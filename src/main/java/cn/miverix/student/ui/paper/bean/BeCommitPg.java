/*
 * Groups the parameters sent when an answered paper is submitted: the user id, the test detail id,
 * the score as text and a list of BePgContent notes. It only has a constructor and exposes no
 * getters.
 */
package cn.miverix.student.ui.paper.bean;

import java.util.List;

/**
 * 提交答卷需要传入的参数
 **/
public class BeCommitPg {
    private String userId;
    private String myTestDetailId;
    private String score;
    private List<BePgContent> myNoteList;

    public BeCommitPg(String userId, String myTestDetailId, String score, List<BePgContent> myNoteList) {
        this.userId = userId;
        this.myTestDetailId = myTestDetailId;
        this.score = score;
        this.myNoteList = myNoteList;
    }
}
