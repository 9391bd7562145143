/*
 * Shows the files of one micro course in an ExpandableListView whose groups stay expanded and
 * cannot be collapsed. httpData loads a page of BeCourse groups for the class id from the intent
 * and appends them to courses, the list the ApCourse adapter reads, then expands every group.
 * Tapping a file bumps its displayed download count and opens it, either as a test paper or in a
 * file web screen.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.PaperDeTailsHttp;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApCourse;
import cn.miverix.student.ui.myclass.bean.BeCourse;
import cn.miverix.student.ui.myclass.bean.BeCourseFile;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.ParseUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * 微课程详情
 ******************************************************************************/
public class CourseActivity extends FxActivity {

    /**
     * Shared with ApCourse; cleared on a page-1 reply and appended to otherwise.
     */
    private List<BeCourse> courses = new ArrayList<>();
    private ApCourse adapter;
    private ExpandableListView listView;
    private MaterialRefreshLayout refresh;

    private String classId;
    private TextView tvNUll;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_course);
        listView = (ExpandableListView) getView(R.id.listview);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tvNUll = (TextView) getView(R.id.tv_null);

        initRefresh(refresh);
        // The empty view is also the retry target set up in dismissfxDialog.
        listView.setEmptyView(tvNUll);

        adapter = new ApCourse(courses, context);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                BeCourseFile file = adapter.getChild(groupPosition, childPosition);
                // The count is stored as a string, so it is parsed, incremented and written back
                // locally ("5" becomes "6"); the adapter then redraws it.
                file.setDownloadCount("" + (ParseUtil.parseInt(file.getDownloadCount()) + 1));
                adapter.notifyDataSetChanged();
                // 文件类型 7 为试卷
                if(file.getFileType() == 7){
                    // Papers go through PaperDeTailsHttp, which gets the file URL both directly
                    // and as the pid in a lessonkUrl query that also sets skin=stu.
                    new PaperDeTailsHttp(CourseActivity.this,file.getFileUrl(), RequestUtill.getInstance().lessonkUrl + "pid=" + file.getFileUrl() +"&skin=stu");
                }else{
                    // Other file types open in the file web screen with the file's name, URL and
                    // extension.
                    DjhJumpUtil.getInstance().startFileWebActivity(CourseActivity.this, file.getName(), file.getFileUrl(), file.getFileExt());
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 分组始终展开，屏蔽点击收起
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        classId = getIntent().getStringExtra(Constant.bundle_id);
        String title = getIntent().getStringExtra(Constant.bundle_title);
        // The title extra is formatted into tit_html_wk to build the screen title.
        setfxTtitle(getString(R.string.tit_html_wk,title));
        showfxDialog();
        httpData();
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        tvNUll.setText(R.string.e_course_null);
        tvNUll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry resets to page 1, so the reply clears courses before adding rather
                // than appending to what is shown.
                mPageNum = 1;
                showfxDialog();
                httpData();
            }
        });
    }

    @Override
    public void httpData() {
        // Sends classId, the current mPageNum and a page size of "15"; the anonymous callback
        // handles the reply.
        RequestUtill.getInstance().httpMicroKwng(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                // On a network error the refresh is finished with 1 and the error text is toasted;
                // groups already loaded are kept.
                ToastUtil.showToast(context, ErrorCode.error(e));
                finishRefreshAndLoadMoer(refresh, 1);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    // A page-1 reply clears the groups first. mPageNum then advances only for a
                    // non-empty page, so after page 1 returns items the next load requests page 2.
                    if (mPageNum == 1) courses.clear();
                    List<BeCourse> temp = json.parsingListArray(new GsonType<List<BeCourse>>() {
                    });
                    if (temp != null && temp.size() > 0) {
                        mPageNum++;
                        courses.addAll(temp);
                    }
                    // Groups are expanded here after every successful reply because the group
                    // click handler consumes taps, so users cannot expand them themselves.
                    expandGroup();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                finishRefreshAndLoadMoer(refresh, json.getIsLastPage());
            }
        }, classId, mPageNum, "15");
    }

    /**
     * Expands each group index from 0 up to the adapter's current group count.
     */
    private void expandGroup() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}
