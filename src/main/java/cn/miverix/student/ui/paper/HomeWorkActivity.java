/*
 * Shows the signed-in user's homework papers as a scrollable list grouped by class, then by
 * lesson, then by paper, and opens a paper when it is tapped. httpData fetches the class list and
 * rebuilds every view through addClass, addLesson and addPaper. Each paper view carries its class,
 * lesson and paper positions as tags, and the click handler uses them to look the paper up again
 * in classPaper. After a successful submit in the paper page, onActivityResult reloads the list.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.PaperDeTailsHttp;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.bean.BePaperClass;
import cn.miverix.student.ui.paper.bean.BePaperLesson;
import cn.miverix.student.ui.paper.bean.BePaperTitle;

import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.time.TimeUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkActivity extends FxActivity {

    private MaterialRefreshLayout refresh;
    private LinearLayout listPaper;
    private TextView tvNull;
    //获取试卷的班级列表
    private List<BePaperClass> classPaper = new ArrayList<BePaperClass>();
    /**
     * Both this and badgeViews grow by one per paper, so each add in addPaper appends at the end
     * of the list.
     */
    private int index;// 零时存储获取试卷状态标签控件的索引值
    private List<TextView> badgeViews = new ArrayList<TextView>();
    private List<BePaperClass> datas = new ArrayList<BePaperClass>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_homework);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        listPaper = (LinearLayout) getView(R.id.list_paper);
        listPaper.setOrientation(LinearLayout.VERTICAL);
        //没有试卷提示
        tvNull = (TextView) getView(R.id.tv_null);
        tvNull.setText(R.string.no_homework);

        initRefresh(refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfxTtitle(R.string.title_paper);
        onBackText();
        showfxDialog();

        // Loads the list as soon as the activity is created, with the loading dialog already
        // showing.
        httpData();
    }

    @Override
    public void httpData() {
        super.httpData();
        RequestUtill.getInstance().httpPaper(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                // On failure the previous list stays on screen; the empty hint appears only if
                // nothing has been loaded yet.
                finishRefreshAndLoadMoer(refresh, 1);
                if (classPaper != null && classPaper.size() <= 0)
                    tvNull.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                // A flag of 1 means success; any other flag only shows the server message, and the
                // current views stay as they are.
                if (json.getFlag() == 1) {
                    List<BePaperClass> bePaperClasses = json.parsingListArray(new GsonType<List<BePaperClass>>() {
                    });
                    if (bePaperClasses != null && bePaperClasses.size() > 0) {
                        tvNull.setVisibility(View.GONE);
                        // The old data and views are cleared before the new list is added, so a
                        // refresh replaces the list instead of adding to it.
                        classPaper.clear();
                        listPaper.removeAllViews();
                        classPaper.addAll(bePaperClasses);
                        for (int i = 0; i < classPaper.size(); i++) {
                            listPaper.addView(addClass(classPaper.get(i), i));
                        }
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                // The pull-to-refresh spinner is stopped after every successful response, whatever
                // its flag.
                finishRefreshAndLoadMoer(refresh, 1);
            }
        }, UserController.getInstance().getUserId());
    }

    /**
     * @param bePaperClass 班级试卷数据
     * @param index        班级索引
     */
    public View addClass(BePaperClass bePaperClass, int index) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.paper_item_class, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(bePaperClass.getClassName());
        for (int i = 0; i < bePaperClass.getLessonList().size(); i++) {
            BePaperLesson lesson = bePaperClass.getLessonList().get(i);
            view.addView(addLesson(lesson, index, i));
        }
        // Uses classPaper.size(), so classPaper must be filled before the views are built. A
        // separator goes under every class except the last: with three classes, indexes 0 and 1
        // get one and index 2 does not.
        if (index != classPaper.size() - 1) {
            View line = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
            line.setBackgroundResource(R.drawable.ico_line_bg);
            line.setLayoutParams(params);
            view.addView(line);
        }
        return view;
    }

    public View addLesson(BePaperLesson bePaperLesson, int classIndex, int lessonIndex) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.paper_item_lesson, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getString(R.string.tvCallroll, bePaperLesson.getLessonNum(), ""));
        ((TextView) view.findViewById(R.id.tvMsg)).setText(
                TimeUtil.timeFormat(bePaperLesson.getStartTime(), TimeUtil.YYYYMMDDHHMM) + "~"
                        + TimeUtil.timeFormat(bePaperLesson.getEndTime(), TimeUtil.HHmm));
        int size = bePaperLesson.getPaperList().size();
        for (int i = 0; i < size; i++) {
            view.addView(addPaper(bePaperLesson.getPaperList().get(i), classIndex, lessonIndex, i));
        }
        return view;
    }

    public View addPaper(BePaperTitle paper, int classIndex, int lessonIndex, int paperIndex) {
        View view = getLayoutInflater().inflate(R.layout.paper_item_paper, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 30, 30, 30);
        view.setLayoutParams(layoutParams);
        TextView title = (TextView) view.findViewById(R.id.tvTitle);
        TextView tv = (TextView) view.findViewById(R.id.tvLessonNum);
        // Maps the paper status to its label: "0" unanswered, "1" not submitted, "2" awaiting
        // grading (tinted), "3" graded with a score rate. Any other value leaves the label as it
        // is in the layout.
        switch (paper.getPaperStatus()) {
            case "0":
                tv.setText("未答题");
                break;
            case "1":
                tv.setText("未提交");
                break;
            case "2":
                tv.setText("待批改");
                tv.setTextColor(getResources().getColor(R.color.app_bg));
                break;
            case "3":
                tv.setTextColor(getResources().getColor(R.color.gray));
                float result = paper.getScore() / paper.getToatalScore() * 100;
                // A zero total can produce NaN or infinity, so a rate of 0 is shown instead.
                if (Float.isNaN(result) || Float.isInfinite(result)) {
                    tv.setText(getResources().getString(R.string.score_rate, 0d));
                } else {
                    tv.setText(getResources().getString(R.string.score_rate, result));
                }
                break;
            default:
                break;
        }
        title.setText(paper.getName());
        view.setTag(paper);
        view.setOnClickListener(onClick);
        // These positions are what the click listener reads to find the paper again in classPaper.
        view.setTag(R.id.paper_classId, classIndex);
        view.setTag(R.id.paper_lessonId, lessonIndex);
        view.setTag(R.id.paper_id, paperIndex);
        badgeViews.add(index, tv);
        index++;
        return view;
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            MobclickAgent.onEvent(HomeWorkActivity.this, "do_homework");
            // Example: tags 1, 0, 2 select the third paper of the first lesson of the second class
            // in classPaper.
            int classIndex = (int) v.getTag(R.id.paper_classId);//班级
            int lessonIndex = (int) v.getTag(R.id.paper_lessonId);//课程
            int paperIndex = (int) v.getTag(R.id.paper_id);//试卷
            String paperId = classPaper.get(classIndex).getLessonList().get(lessonIndex).getPaperList().get(paperIndex).getObjectId();
            // The homework URL gets this paper's id as cid and the current user id as uid.
            new PaperDeTailsHttp(HomeWorkActivity.this, paperId, RequestUtill.getInstance().homeworkUrl.concat("cid=") + paperId + "&uid=" + UserController.getInstance().getUserId());
        }
    };

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        tvNull.setText(R.string.e_homework_null);
        tvNull.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showfxDialog();
                httpData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 试卷提交成功后刷新列表
        if (requestCode == 6008 && resultCode == 9008) {
            httpData();
        }
    }
}
