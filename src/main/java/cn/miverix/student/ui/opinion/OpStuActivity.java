/*
 * Shows one student's evaluation for one lesson, read-only, with the current user set as teacher.
 * onCreate reads the student and lesson ids from the intent, seeds the evaluate bean, shows a
 * progress dialog and calls httpData. The response callback replaces the bean with the server's
 * copy. It then fills three rating bars, locks them as indicators, and writes a text label beside
 * each one through getEvalScore.
 */
package cn.miverix.student.ui.opinion;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.bean.BeStuEvaluate;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

public class OpStuActivity extends FxActivity {

    private String studentId, lessonId, stuName;
    /**
     * Built locally in onCreate. A non-null parsed response replaces the whole object, so the ids
     * seeded there are not kept.
     */
    private BeStuEvaluate evaluate = new BeStuEvaluate();
    private RatingBar rbDiscipline, rbTakeInit, rbActive;

    private TextView text, tvDiscipline, tvTakeInit, tvActive;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_stu_details);
        rbDiscipline = (RatingBar) getView(R.id.rb_discipline);
        rbTakeInit = (RatingBar) getView(R.id.rb_takeinit);
        rbActive = (RatingBar) getView(R.id.rb_active);

        text = (TextView) getView(R.id.tvopmes);

        tvDiscipline = (TextView) getView(R.id.tv_discipline_right);
        tvTakeInit = (TextView) getView(R.id.tv_takeinit_right);
        tvActive = (TextView) getView(R.id.tv_avtive_right);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        studentId = getIntent().getStringExtra(Constant.bundle_id);
        lessonId = getIntent().getStringExtra(Constant.bundle_obj);
        stuName = getIntent().getStringExtra(Constant.bundle_title);
        evaluate.setAddUserId("");
        evaluate.setStudentId(studentId);
        evaluate.setLessonId(lessonId);
        evaluate.setTeacherId(UserController.getInstance().getUserId());
        setfxTtitle(R.string.my_opioion);
        onBackText();
        showfxDialog();
        httpData();
    }

    @Override
    public void httpData() {
        // Both callbacks dismiss the dialog shown in onCreate. The studentId and lessonId passed
        // after the callback identify which evaluation to fetch.
        RequestUtill.getInstance().httpEvaluatInfo(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                // Flag 1 means success. Any other flag only shows the server message. A null
                // parsed object leaves the bars and labels as the layout set them.
                if (json.getFlag() == 1) {
                    BeStuEvaluate temp = json.parsingObject(BeStuEvaluate.class);
                    if (temp != null) {
                        evaluate = temp;
                        rbDiscipline.setRating(evaluate.getDisciplineScore());
                        rbActive.setRating(evaluate.getActivityScore());
                        rbTakeInit.setRating(evaluate.getInitiativsScore());
                        // Indicator mode makes the bars display-only, so the loaded scores cannot
                        // be changed by touch.
                        rbDiscipline.setIsIndicator(true);
                        rbActive.setIsIndicator(true);
                        rbTakeInit.setIsIndicator(true);
                        // Text is replaced only when content is non-empty, so a blank comment
                        // keeps the layout's own text.
                        if (!StringUtil.isEmpty(evaluate.getContent())) {
                            text.setText(evaluate.getContent());
                        }

                        // Scores are truncated to int before labelling: 3.7 becomes 3 and gets the
                        // label for the under-4 branch.
                        tvDiscipline.setText(getEvalScore((int) evaluate.getDisciplineScore()));
                        tvTakeInit.setText(getEvalScore((int) evaluate.getInitiativsScore()));
                        tvActive.setText(getEvalScore((int) evaluate.getActivityScore()));
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        }, studentId, lessonId);
    }

    /**
     * Turns a whole-number score into a label. Values 1 to 5 each get their own label, while
     * values below 1 or above 5 yield an empty string. Each branch checks only an upper bound
     * because the earlier branches have already excluded the lower values.
     */
    private String getEvalScore(int score) {
        String evalText = "";
        if (score < 1) {
            evalText = "";
        } else if (score < 2) {
            evalText = "不太好";
        } else if (score < 3) {
            evalText = "一般";
        } else if (score < 4) {
            evalText = "不错";
        } else if (score < 5) {
            evalText = "很好";
        } else if (score < 6) {
            evalText = "非常好";
        }

        return evalText;
    }

}
