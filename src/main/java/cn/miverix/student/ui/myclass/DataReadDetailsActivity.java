/*
 * Shows read statistics for one item whose id arrives in the launching Intent under
 * Constant.bundle_id, plus a grid of the students returned with them. initView binds the views and
 * attaches the grid adapter to the shared datas list. onCreate then opens the loading dialog and
 * calls httpData. The response fills the header texts and replaces the grid contents. Tapping the
 * empty-state text issues the same request again.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApDataLookinfo;
import cn.miverix.student.ui.myclass.bean.BeStudent;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.BasicGridView;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class DataReadDetailsActivity extends FxActivity {
    private TextView tvName;
    private TextView tvTime;
    private TextView tvStudentNum;
    private TextView tvSeeNum;
    private TextView tvUnSeeNum;
    private String id;
    private MaterialRefreshLayout refreshLayout;
    private BasicGridView gridView;
    /**
     * Owned by the adapter created in initView; it is changed in place and never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<BeStudent> datas = new ArrayList<>();
    private ApDataLookinfo adapter;
    private TextView tvNull;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_data_read_details);
        // May be null if the launcher did not put the extra; it is passed unchanged to the
        // request.
        id = getIntent().getStringExtra(Constant.bundle_id);
        tvName = (TextView) getView(R.id.tv_name);
        tvTime = (TextView) getView(R.id.tv_time);
        tvStudentNum = (TextView) getView(R.id.tv_student_num);
        tvSeeNum = (TextView) getView(R.id.tv_see_num);
        tvUnSeeNum = (TextView) getView(R.id.tv_unsee_num);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        gridView = (BasicGridView) getView(R.id.gridview);
        tvNull = (TextView) getView(R.id.tv_null);
        initRefresh(refreshLayout);
        adapter = new ApDataLookinfo(context, datas);
        gridView.setAdapter(adapter);
        // With no students the grid is hidden and tvNull shown; tvNull's click listener doubles as
        // a retry.
        gridView.setEmptyView(tvNull);
        tvNull.setText("暂无学生");
        tvNull.setOnClickListener(onClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.fx_see_list);
        // httpData relies on the views and adapter already bound by initView; the dialog is closed
        // in both callback branches.
        showfxDialog();
        httpData();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            httpData();
        }
    };

    /**
     * 课件已查看
     */
    @Override
    public void httpData() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                finishRefreshAndLoadMoer(refreshLayout, 1);
                ToastUtil.showToast(context, ErrorCode.error(e));
                dismissfxDialog();
            }

            @Override
            public void onResponse(String json) {
                dismissfxDialog();
                finishRefreshAndLoadMoer(refreshLayout, 1);
                HeadJson head = new HeadJson(json);
                if (head.getFlag() == 1) {
                    tvName.setText(head.parsingString("name"));
                    tvTime.setText(head.parsingString("addTime"));
                    // Each count is inserted into a string resource's placeholder and rendered as
                    // HTML, so markup in the resource styles the number.
                    tvStudentNum.setText(Html.fromHtml(getString(R.string.fx_student_num, head.parsingString("allStudentCount"))));
                    tvSeeNum.setText(Html.fromHtml(getString(R.string.fx_see_num, head.parsingString("lookOverCount"))));
                    tvUnSeeNum.setText(Html.fromHtml(getString(R.string.fx_unsee_num, head.parsingString("notLookCount"))));
                    List<BeStudent> temp = head.parsingListArray("list", new GsonType<List<BeStudent>>() {
                    });
                    // A missing list leaves the previous students on screen; an empty list still
                    // clears the grid.
                    if (temp != null) {
                        datas.clear();
                        datas.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-success flag the header and grid keep their earlier values and only
                    // the server message is shown.
                    ToastUtil.showToast(context, head.getMsg());
                }
            }
        };
        // The whole response replaces the screen's contents, so there is no paging state to reset
        // before calling.
        RequestUtill.getInstance().httpLookinfo(context, callback, id);
    }
}
