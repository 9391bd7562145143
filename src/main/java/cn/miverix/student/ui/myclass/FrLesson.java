/*
 * Lists the lessons of one class, taking the class id from the fragment bundle under
 * Constant.bundle_id. httpData fetches the lessons together with the class info in one response.
 * It stores the class and passes it to the OnClassDetails listener when one is set. Tapping a
 * lesson opens its detail screen with the stored class name. Each dialog dismissal also arms the
 * empty-state text to reload on click.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApLesson;
import cn.miverix.student.ui.myclass.bean.BeClass;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class FrLesson extends FxFragment {
    private String classId;
    private ListView listview;
    private ApLesson adapter;
    private List<BeLesson> lessonList = new ArrayList<>();
    /**
     * Must be set before a response arrives to receive the class info; it is looked up at response
     * time.
     */
    private ClassDetailsActivity.OnClassDetails onClassDetails;
    private TextView tvNUll;
    private MaterialRefreshLayout refresh;
    /**
     * Assigned only from a successful response, in the same step that fills lessonList, and read
     * by the item click handler.
     */
    private BeClass classs;

    public void setOnClassDetails(ClassDetailsActivity.OnClassDetails onClassDetails) {
        this.onClassDetails = onClassDetails;
    }

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_class_lesson, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classId = bundle.getString(Constant.bundle_id);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tvNUll = (TextView) getView(R.id.tv_null);
        listview = (ListView) getView(R.id.listview);
        initRefresh(refresh);
        adapter = new ApLesson(getContext(), lessonList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items exist only after a successful response has filled lessonList, which is
                // also when classs is assigned.
                DjhJumpUtil.getInstance().startLessonDetailsActivity(getContext(), classs.getClassName(), adapter.getItem(position));
            }
        });
        listview.setEmptyView(tvNUll);
        showfxDialog();
        httpData();
    }

    @Override
    public void httpData() {
        RequestUtill.getInstance().httpCourse(getContext(), new ResultCallback() {
            @Override
            public void onError(Request call, Exception e) {
                dismissfxDialog();
                finishRefreshAndLoadMoer(refresh, 1);
            }

            @Override
            public void onResponse(String json) {
                dismissfxDialog();
                HeadJson head = new HeadJson(json);
                if (head.getFlag() == 1) {
                    List<BeLesson> temp = head.parsingListArray(new GsonType<List<BeLesson>>() {
                    });
                    // A null or empty lesson list keeps the lessons already shown rather than
                    // clearing them.
                    if (temp != null && temp.size() > 0) {
                        lessonList.clear();
                        lessonList.addAll(temp);
                    }
                    // The class info is read and reported on every successful response, even when
                    // the lesson list was empty.
                    classs = head.parsingObject("info", BeClass.class);
                    if (onClassDetails != null) {
                        onClassDetails.initClassDetails(classs);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getContext(), head.getMsg());
                }
                // No paging is used, so the refresh is always finished with 1 whatever the
                // response held.
                finishRefreshAndLoadMoer(refresh, 1);
            }
        }, classId);
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        // A new click listener is attached on each dismissal, replacing the previous one; tapping
        // the empty text shows the dialog and reloads.
        tvNUll.setText(R.string.e_lesson_null);
        tvNUll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showfxDialog();
                httpData();
            }
        });
    }
}
