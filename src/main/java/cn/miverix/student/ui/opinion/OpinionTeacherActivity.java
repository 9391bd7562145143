/*
 * Lets a student rate a lesson's teacher on four star scales with an optional comment, or view an
 * evaluation that was already saved. onCreate reads the ids from the launching intent, shows a
 * loading dialog and calls httpData. Its response fills the four rating bars and either locks the
 * screen read-only or adds a submit button. Submitting goes through onRightBtnClick, which checks
 * all four ratings and asks for confirmation before httpEditData posts the shared beTeacherOpinion
 * object. A successful post returns RESULT_OK to the caller and closes both this screen and
 * ChooseTeacherActivity.
 */
package cn.miverix.student.ui.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.bean.BeTeacherOpinion;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.util.ActivityUtil;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

/**
 * 评价老师
 *
 */

public class OpinionTeacherActivity extends FxActivity {
    /**
     * Each bar has a matching label among the TextViews below, which shows the word for its
     * whole-star score.
     */
    private RatingBar rbAttitute, rbLever, rbAtomsfer, rbPertinence;//态度、水平、气氛、针对性
    private EditText text;
    /**
     * tvop and tvop_tv show the saved comment in place of the editable field, and tvNum shows how
     * many characters are still allowed.
     */
    private TextView tvop,tvop_tv,tvNum, tvAttitute, tvLever, tvAtomsfer, tvPertinence;
    private String lessonId,studentId,teacherId;
    private int maxLenght = 200;
    /**
     * Replaced by the record httpData fetches, then filled from the form and sent by httpEditData;
     * a successful post replaces it again with the server's copy.
     */
    private BeTeacherOpinion beTeacherOpinion = new BeTeacherOpinion();
    private FxDialog dialog;
    /**
     * Seeded from the intent extra but overwritten by httpData's response; it is the value handed
     * back to the caller as "isEvaluate".
     */
    private Boolean isOpinion;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_opinion_taceher);
        rbAttitute =(RatingBar) getView(R.id.rb_teaching_attitute);
        rbLever = (RatingBar) getView(R.id.rb_teaching_lever);
        rbAtomsfer = (RatingBar) getView(R.id.rb_class_atmosphere);
        rbPertinence = (RatingBar) getView(R.id.rb_teaching_pertinence);
        text = (EditText) getView(R.id.et_opinion);
        text.setTextSize(17);
        tvop =(TextView)getView(R.id.tvop);
        tvop_tv =(TextView)getView(R.id.tvop_tv);
        tvNum = (TextView) getView(R.id.tv_opinion_num);

        tvAttitute = (TextView) getView(R.id.tv_teaching_attitute_right);
        tvLever = (TextView) getView(R.id.tv_teaching_lever_right);
        tvAtomsfer = (TextView) getView(R.id.tv_class_atmosphere_right);
        tvPertinence = (TextView) getView(R.id.tv_teaching_pertinence_right);

        // The length filter stops input at maxLenght characters, so the remaining count shown in
        // tvNum never goes below zero.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLenght)};
        text.setFilters(filters);
        tvNum.setText(getString(R.string.text_max, maxLenght));
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // A caret at position maxLenght means the text has reached the limit, so the
                    // user is warned that further typing is dropped.
                    if (text.getSelectionEnd() == maxLenght) {
                        ToastUtil.showToast(context, getString(R.string.tv_max_lenght,maxLenght));
                    }
                    // For example, after 150 characters the counter shows 200 - 150 = 50.
                    tvNum.setText(getString(R.string.text_max, maxLenght - s.length()));
                    // Moves the caret back to the end after every change, so the check above sees
                    // the full length.
                    text.setSelection(s.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One listener serves all four bars and tells them apart by comparing the bar it is
        // handed.
        rbAttitute.setOnRatingBarChangeListener(onRatongbarChange);
        rbLever.setOnRatingBarChangeListener(onRatongbarChange);
        rbAtomsfer.setOnRatingBarChangeListener(onRatongbarChange);
        rbPertinence.setOnRatingBarChangeListener(onRatongbarChange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // these lookups would throw.
        studentId = getIntent().getExtras().getString(Constant.bundle_id);     //学生id
        lessonId = getIntent().getExtras().getString(Constant.bundle_obj);     //课程id
        isOpinion = getIntent().getExtras().getBoolean(Constant.bundle_type);  //是否回显
        teacherId =getIntent().getExtras().getString(Constant.bundle_teaId);  //老师id
        setfxTtitle("评价");
        onBackText();
        // The dialog stays up until one of httpData's callbacks dismisses it; httpData runs after
        // the extras are read because its request needs lessonId.
        showfxDialog();
        httpData();
    }

    /**
     * The four ratings are checked in a fixed order (attitude, level, atmosphere, pertinence), and
     * only the first zero one is reported; the confirm dialog opens only when all four are
     * non-zero.
     */
    @Override
    public void onRightBtnClick(View v) {
        MobclickAgent.onEvent(this, "click_evaluate_submit");
        if (rbAttitute.getRating() == 0) {
            ToastUtil.showToast(context, R.string.score_attitute);
        } else if (rbLever.getRating() == 0) {
            ToastUtil.showToast(context, R.string.score_lever);
        } else if (rbAtomsfer.getRating() == 0) {
            ToastUtil.showToast(context, R.string.score_atomsfer);
        } else if (rbPertinence.getRating() == 0) {
            ToastUtil.showToast(context, R.string.score_pertinence);
        } else {
            // The dialog is built once and reused on later taps, and the isShowing check avoids
            // showing it twice.
            if (dialog == null) {
                dialog = new FxDialog(context) {
                    @Override
                    public void onRightBtn(int floag) {
                        // Only the confirm button sends the evaluation; the other button does
                        // nothing here.
                        httpEditData();
                    }

                    @Override
                    public void onLeftBtn(int floag) {
                    }
                };
            }
            dialog.setTitle(R.string.msg_oppoin);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    private RatingBar.OnRatingBarChangeListener onRatongbarChange = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The float rating is cast to int, so a half star is dropped: 3.5 stars becomes 3.
            if (ratingBar.equals(rbAttitute)) {
                tvAttitute.setText(getEvalScore((int) rbAttitute.getRating()));
            }
            if (ratingBar.equals(rbLever)) {
                tvLever.setText(getEvalScore((int)rbLever.getRating()));
            }
            if (ratingBar.equals(rbAtomsfer)) {
                tvAtomsfer.setText(getEvalScore((int)rbAtomsfer.getRating()));
            }
            if (ratingBar.equals(rbPertinence)) {
                tvPertinence.setText(getEvalScore((int)rbPertinence.getRating()));
            }
        }
    };

    /**
     * Copies the form into beTeacherOpinion and posts it; the comment is trimmed, so
     * whitespace-only text is sent as an empty string.
     */
    public void httpEditData() {
        beTeacherOpinion.setContent(text.getText().toString().trim());
        beTeacherOpinion.setMannernScore(rbAttitute.getRating());
        beTeacherOpinion.setStandardScore(rbLever.getRating());
        beTeacherOpinion.setTargetedScore(rbPertinence.getRating());
        beTeacherOpinion.setAtmosphereScore(rbAtomsfer.getRating());
        // Ids already present on the fetched record are kept; the intent's lessonId is used only
        // when the record has none.
        if(StringUtil.isEmpty(beTeacherOpinion.getLessonId())){
            beTeacherOpinion.setLessonId(lessonId);
        }
        if(StringUtil.isEmpty(beTeacherOpinion.getTeacherId())){
            // With no teacher id on the record or in the intent, the logged-in user's id is used
            // instead.
            if(StringUtil.isEmpty(teacherId)){
                beTeacherOpinion.setTeacherId(UserController.getInstance().getUserId());
            }else{
                beTeacherOpinion.setTeacherId(teacherId);
            }
        }
        // studentId always comes from the intent extra, replacing whatever the fetched record
        // held.
        beTeacherOpinion.setStudentId(studentId);
        RequestUtill.getInstance().httpTeacherEvaluatEdit(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                // A flag of 1 marks success; any other value leaves the screen open and shows the
                // server's message.
                if (json.getFlag() == 1) {
                    BeTeacherOpinion temp = json.parsingObject(BeTeacherOpinion.class);
                    // When the server echoes the saved record, it becomes the new beTeacherOpinion
                    // and the bars are reset to its scores before the screen closes.
                    if (temp != null) {
                        beTeacherOpinion = temp;
                        rbAttitute.setRating(beTeacherOpinion.getMannernScore());
                        rbLever.setRating(beTeacherOpinion.getStandardScore());
                        rbAtomsfer.setRating(beTeacherOpinion.getAtmosphereScore());//气氛
                        rbPertinence.setRating(beTeacherOpinion.getTargetedScore());//针对性
                    }
                    ToastUtil.showToast(context, R.string.tv_opinion_ok);
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEvaluate", isOpinion);
                    resultIntent.putExtras(bundle);
                    context.setResult(RESULT_OK, resultIntent);
                    // ChooseTeacherActivity is finished as well, so the user does not return to it
                    // after submitting.
                    ActivityUtil.getInstance().finishActivity(ChooseTeacherActivity.class);
                    finishActivity();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        }, beTeacherOpinion);
    }

    @Override
    public void httpData() {
        // The callback decides whether the screen is an editable form or a read-only view, based
        // on the record returned.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(OpinionTeacherActivity.this, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson headJson = new HeadJson(response);
                if (headJson.getFlag() == 1) {
                    // A null parse result leaves every control untouched and beTeacherOpinion
                    // null.
                    beTeacherOpinion = headJson.parsingObject(BeTeacherOpinion.class);
                    if (beTeacherOpinion != null) {
                        rbAttitute.setRating(beTeacherOpinion.getMannernScore());
                        rbLever.setRating(beTeacherOpinion.getStandardScore());
                        rbAtomsfer.setRating(beTeacherOpinion.getAtmosphereScore());//气氛
                        rbPertinence.setRating(beTeacherOpinion.getTargetedScore());//针对性
                        // A non-empty saved comment replaces the edit field with the read-only
                        // text, even before the rating check below.
                        if(!StringUtil.isEmpty(beTeacherOpinion.getContent())){
                            tvop.setVisibility(View.VISIBLE);
                            tvop_tv.setVisibility(View.VISIBLE);
                            text.setVisibility(View.GONE);
                            tvop_tv.setText(beTeacherOpinion.getContent());
                        }
                        // Only the attitude score decides whether the lesson counts as evaluated:
                        // a returned attitude score of 0 gives false, so the submit button is
                        // added and the fields stay editable.
                        isOpinion = rbAttitute.getRating() != 0;
                        if (!isOpinion) {//未评价
                            onRightBtn(R.drawable.ico_updata, R.string.tv_submit);
                        }
                        if (isOpinion) {
                            // These labels are set directly because the rating listener is what
                            // fills them during user edits.
                            tvAttitute.setText(getEvalScore((int) rbAttitute.getRating()));
                            tvLever.setText(getEvalScore((int)rbLever.getRating()));
                            tvAtomsfer.setText(getEvalScore((int)rbAtomsfer.getRating()));
                            tvPertinence.setText(getEvalScore((int)rbPertinence.getRating()));

                            text.setVisibility(View.GONE);
                            tvop.setVisibility(View.VISIBLE);
                            tvop_tv.setVisibility(View.VISIBLE);
                            // setIsIndicator(true) stops the user from changing the stars while
                            // still showing them.
                            rbAttitute.setIsIndicator(true);
                            rbLever.setIsIndicator(true);
                            rbAtomsfer.setIsIndicator(true);
                            rbPertinence.setIsIndicator(true);
                            tvNum.setVisibility(View.GONE);
                        }else{
                            text.setHint("说两句...");
                        }
                    }
                } else {
                    ToastUtil.showToast(OpinionTeacherActivity.this, headJson.getMsg());
                }
            }
        };
        // The query uses the logged-in user's id, not the studentId extra that httpEditData sends.
        RequestUtill.getInstance().httpEvaluatTeacherInfo(this, callback, UserController.getInstance().getUserId(), lessonId);
    }

    /**
     * Maps a whole-star score from 1 to 5 to one of five labels, with 1 giving "不太好" and 5 giving
     * "非常好"; any score below 1 or above 5 gives an empty string. For example, 3 fails score < 3
     * but passes score < 4, giving "不错".
     */
    public String getEvalScore(int score) {
        String evalScore = "";
        if (score < 1) {
            evalScore = "";
        } else if (score < 2) {
            evalScore = "不太好";
        } else if (score < 3) {
            evalScore = "一般";
        } else if (score < 4) {
            evalScore = "不错";
        } else if (score < 5) {
            evalScore = "很好";
        } else if (score < 6) {
            evalScore = "非常好";
        }
        return evalScore;
    }
}
