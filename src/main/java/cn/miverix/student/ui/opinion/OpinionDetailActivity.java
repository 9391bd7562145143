/*
 * Lists the lessons of one class with their evaluation state, in a mode taken from the bundle_type
 * extra: 101 by default, or another value such as 102. httpData picks the request for the mode and
 * refills the datas list behind the adapter, plus a header with the class name and lesson counts.
 * It runs from onCreate and from onResume. Tapping a row in mode 101 opens the student evaluation
 * screen when the row has a score. In mode 102 it first checks that the lesson is over, then
 * httpOpinionStatus asks the server whether evaluation is finished and opens one of two screens.
 */
package cn.miverix.student.ui.opinion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.adapter.ApEvaluateDetail;
import cn.miverix.student.ui.opinion.bean.BeClassDetail;
import cn.miverix.student.ui.opinion.bean.BeEvalueateDetail;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OpinionDetailActivity extends FxActivity {

    private TextView tvOpinionTitle, tvOpinionContent;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Passed to the adapter at creation and refilled in place by httpData, which then calls
     * notifyDataSetChanged.
     */
    private List<BeEvalueateDetail> datas = new ArrayList<>();
    private ApEvaluateDetail adapter;
    private String classId;
    /**
     * 101 selects the first mode. Any other value uses the second request, and only 102 triggers
     * the lesson-over check on tap.
     */
    private int type;
    private ListView listView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_opinion_detail);

        tvOpinionTitle = (TextView) getView(R.id.opinion_detail_title);
        tvOpinionContent = (TextView) getView(R.id.opinion_detail);

        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        listView = (ListView) getView(R.id.listView);
        initRefresh(refreshLayout);

    }

    @Override
    protected void onResume() {
        // onResume always follows onCreate, so on first launch httpData runs twice; every later
        // return to this screen reloads the list.
        super.onResume();
        httpData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, since getExtras() returns null without them and this line
        // would then throw.
        type = getIntent().getExtras().getInt(Constant.bundle_type, 101);
        if (type == 101) {
            setfxTtitle(R.string.my_opioion);
        } else {
            setfxTtitle(R.string.tv_opinion);
        }
        // Created after type is read because the adapter also receives the mode.
        adapter = new ApEvaluateDetail(this, datas, type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        onBackText();
        showfxDialog();
        classId = getIntent().getExtras().getString(Constant.bundle_id);
        httpData();
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(OpinionDetailActivity.this, "click_evaluate_lesson");
            UserController userController = UserController.getInstance();
            BeEvalueateDetail detail=datas.get(position);
            // Proceeds only when lessonOver equals "1"; otherwise a toast is shown and no request
            // is made.
            if (type == 102) {
                if (StringUtil.sameStr(detail.getLessonOver(),"1")) {
                    httpOpinionStatus(detail.getObjectId());
                } else {
                    ToastUtil.showToast(context, R.string.lesson_over_str);
                }
            }
            // A row whose evaluateScore is -1 does nothing on tap. Any other score opens the
            // evaluation view for that row's objectId.
            if (type == 101 && datas.get(position).getEvaluateScore() != -1) {
                DjhJumpUtil.getInstance().startOpStuActivity(OpinionDetailActivity.this,
                        userController.getUserId(), detail.getObjectId(), userController.getUser().getUserName());
            }


        }
    };

    @Override
    public void httpData() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(OpinionDetailActivity.this, ErrorCode.error(e));
                finishRefreshAndLoadMoer(refreshLayout, 1);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    // The list and the class header are both parsed from the same response. The
                    // list is applied only when the header parsed too, so a missing header leaves
                    // the previous rows on screen.
                    List<BeEvalueateDetail> temp = json.parsingListArray(new GsonType<List<BeEvalueateDetail>>() {
                    });
                    BeClassDetail beClassDetail = json.parsingObject(BeClassDetail.class);
                    if (beClassDetail != null) {
                        tvOpinionTitle.setText(beClassDetail.getClassName());
                        // For example, overLesson 3 and countLesson 10 put 3 and 10 into the fixed
                        // text around them.
                        tvOpinionContent.setText("已上" + beClassDetail.getOverLesson() + "次课 共" + beClassDetail.getCountLesson() + "次课");
                        if (temp != null) {
                            datas.clear();
                            datas.addAll(temp);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.showToast(OpinionDetailActivity.this, json.getMsg());
                }
                // Reached for both flag outcomes, and onError makes the same call, so the refresh
                // indicator stops on every callback path.
                finishRefreshAndLoadMoer(refreshLayout, 1);
            }
        };
        // Mode 101 sends only the class id; the other mode also sends the current user's id.
        if (type == 101) {
            RequestUtill.getInstance().httpOpinionDetails(this, callback,
                    classId);
        } else {
            RequestUtill.getInstance().httpOpinionTeacherDetails(this, callback,
                    UserController.getInstance().getUserId(), classId);
        }
    }

    /**
     * Fetches the teacher list for a finished lesson. If evaOver is "1", it opens the teacher
     * evaluation screen with false. Otherwise it opens teacher selection with true and passes the
     * raw response text along.
     */
    private void httpOpinionStatus(final String lessonId) {
        ResultCallback callBack = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
                finishRefreshAndLoadMoer(refreshLayout, 1);
            }

            @Override
            public void onResponse(final String response) {
                dismissfxDialog();
                // The dialog and refresh indicator are cleared before parsing, so they stop even
                // when the flag reports failure.
                finishRefreshAndLoadMoer(refreshLayout, 1);
                HeadJson headJson = new HeadJson(response);
                if (headJson.getFlag() == 1) {
                    if (StringUtil.sameStr("1", headJson.parsingString("evaOver"))) {
                        DjhJumpUtil.getInstance().startOpTeacherActivity(
                                context, UserController.getInstance().getUserId(),
                                lessonId, UserController.getInstance().getUser().getUserName(),
                                false);
                    } else {
                        DjhJumpUtil.getInstance().startChooseTeacherActivity(
                                context, UserController.getInstance().getUserId(),
                                lessonId, UserController.getInstance().getUser().getUserName(),
                                response, true);
                    }



                } else {
                    ToastUtil.showToast(context, headJson.getMsg());
                }

            }
        };
        RequestUtill.getInstance().httpOpinionTeacherList(context, callBack,
                UserController.getInstance().getUserId(), lessonId);

    }

}
