/*
 * Shows one class's attendance summary for the current user: a header with the class name and
 * lessons done out of total, six per-status counters, and a list of roll-call rows. The class id
 * comes from the string extra under Constant.bundle_id. httpData sends one request, and its JSON
 * reply fills all three parts. The refresh layout, set up by initRefresh, is finished after every
 * reply, whether it succeeds or fails.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApAttenceDetail;
import cn.miverix.student.ui.myclass.bean.BeAttenceDetail;
import cn.miverix.student.ui.myclass.bean.BeCallCount;
import cn.miverix.student.ui.myclass.bean.BeCallRoll;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * 描述：出勤详情
 ******************************************************************************/
public class AttenceDetailActivity extends FxActivity {

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps reading the same instance.
     */
    private List<BeCallRoll> datas = new ArrayList<>();

    private ApAttenceDetail adapter;
    private TextView tvTitle;
    private TextView tvCount;

    private TextView tvCQCount; // 出勤
    private TextView tvKKCount; // 旷课
    private TextView tvQJCount; // 请假
    private TextView tvTKCount; // 停课
    private TextView tvCDCount; // 迟到
    private TextView tvZTCount; // 早退
    private ListView listView;
    /**
     * Starts empty but is overwritten in onCreate with the intent extra, which is null if the
     * extra is absent.
     */
    private String classId = "";
    private MaterialRefreshLayout refresh;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_attence_detail);
        tvTitle = (TextView) getView(R.id.attence_detail_title);
        tvCount = (TextView) getView(R.id.attence_detail);
        tvCQCount = (TextView) getView(R.id.tv_cq_count);
        tvKKCount = (TextView) getView(R.id.tv_kk_count);
        tvQJCount = (TextView) getView(R.id.tv_qj_count);
        tvTKCount = (TextView) getView(R.id.tv_tk_count);
        tvCDCount = (TextView) getView(R.id.tv_cd_count);
        tvZTCount = (TextView) getView(R.id.tv_zt_count);

        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        listView = (ListView) getView(R.id.listView);
        adapter = new ApAttenceDetail(this, datas);
        listView.setAdapter(adapter);

        initRefresh(refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getStringExtra(Constant.bundle_id);
        onBackText();
        setfxTtitle(R.string.class_attenceDetail);
        // The loading dialog shown here is dismissed at the top of both callback branches.
        showfxDialog();
        httpData();
    }

    @Override
    public void httpData() {
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                // On failure the refresh is finished with a fixed 1 and the ErrorCode text is
                // toasted; the rows and counters already shown stay as they were.
                finishRefreshAndLoadMoer(refresh, 1);
                ToastUtil.showToast(AttenceDetailActivity.this, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                // A flag of 1 means success. The same response is then read three ways: the root
                // as BeAttenceDetail, the typeCountInfo object as BeCallCount, and the array as
                // BeCallRoll rows. Each part is applied only if it parsed, so a missing part
                // leaves its views unchanged.
                if (json.getFlag() == 1) {
                    BeAttenceDetail temp = json.parsingObject(BeAttenceDetail.class);
                    BeCallCount beCallCount = json.parsingObject("typeCountInfo", BeCallCount.class);
                    List<BeCallRoll> list = json.parsingListArray(new GsonType<List<BeCallRoll>>() {
                    });
                    if (temp != null) {
                        tvTitle.setText(temp.getClassName());
                        // For example, overLesson 3 and countLesson 12 display 已上3次课 共12次课.
                        tvCount.setText("已上" + temp.getOverLesson() + "次课 共" + temp.getCountLesson() + "次课");
                    }
                    // Rows are replaced only for a non-empty list; a null or empty array keeps the
                    // rows already shown.
                    if (list != null && list.size() > 0) {
                        datas.clear();
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    if (beCallCount != null) {
                        tvCQCount.setText("出勤：" + beCallCount.getCqCount());
                        tvKKCount.setText("旷课：" + beCallCount.getKkCount());
                        tvQJCount.setText("请假：" + beCallCount.getQqCount());
                        tvTKCount.setText("停课：" + beCallCount.getTkCount());
                        tvCDCount.setText("迟到：" + beCallCount.getCdCount());
                        tvZTCount.setText("早退：" + beCallCount.getZtCount());
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                // Runs after both a success and a non-1 flag. The page flag is fixed at 1 here,
                // unlike the paged list screens, which pass json.getIsLastPage().
                finishRefreshAndLoadMoer(refresh, 1);
            }
        };

        RequestUtill.getInstance().httpAttenceDetail(this, callback,
                UserController.getInstance().getUserId(), classId);
    }
}
