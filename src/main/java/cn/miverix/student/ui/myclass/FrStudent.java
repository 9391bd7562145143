/*
 * Shows the student's attendance for one class, with the class id read from the fragment bundle.
 * Each httpData call fetches the full record list and a typeCountInfo summary in one response. It
 * replaces the list shared with ApAttenceDetail and writes the six counts into tvCount. There is
 * no paging: every call reloads everything and ends the refresh with 1.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApAttenceDetail;
import cn.miverix.student.ui.myclass.bean.BeCallCount;
import cn.miverix.student.ui.myclass.bean.BeCallRoll;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情：我的出勤
 */
public class FrStudent extends FxFragment {
    private String classId;
    private MaterialRefreshLayout refresh;
    private ApAttenceDetail adapter;
    private TextView tvCount, tvNull;
    /**
     * Shared with the adapter and refilled in place, so notifyDataSetChanged redraws it.
     */
    private List<BeCallRoll> datas = new ArrayList<>();

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_student, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classId = bundle.getString(Constant.bundle_id);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tvCount = (TextView) getView(R.id.tv_count);
        tvNull = (TextView) getView(R.id.tv_null);
        ListView listView = (ListView) getView(R.id.listView);
        adapter = new ApAttenceDetail(getContext(), datas);
        listView.setAdapter(adapter);
        listView.setEmptyView(tvNull);
        initRefresh(refresh);
        showfxDialog();
        httpData();
    }

    @Override
    protected void dismissfxDialog(int flag) {
        // Runs the base dismissal, then sets the text shown by the list's empty view.
        super.dismissfxDialog(flag);
        tvNull.setText(R.string.e_attence_null);
    }

    @Override
    public void httpData() {
        // Sends the logged-in user's id together with the class id, so the records are this
        // student's in this class.
        RequestUtill.getInstance().httpAttenceDetail(getContext(), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                // Because there is no paging, the refresh is closed the same way after errors and
                // after responses.
                finishRefreshAndLoadMoer(refresh, 1);
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    List<BeCallRoll> list = json.parsingListArray(new GsonType<List<BeCallRoll>>() {
                    });
                    // The summary comes from the typeCountInfo key of the same response as the
                    // list.
                    BeCallCount count = json.parsingObject("typeCountInfo", BeCallCount.class);
                    // The list is cleared on every successful response, so a refresh replaces the
                    // records rather than appending to them.
                    datas.clear();
                    if (list != null) {
                        datas.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    // A missing summary leaves tvCount showing its previous text.
                    if (count != null) {
                        // The six counts fill the attence_count format string in this fixed order;
                        // reordering them means changing the string's placeholders too.
                        tvCount.setText(getString(R.string.attence_count, count.getCqCount(), count.getKkCount(),
                                count.getQqCount(), count.getTkCount(), count.getCdCount(), count.getZtCount()));
                    }
                } else {
                    // On a flag other than 1, the old records stay on screen.
                    ToastUtil.showToast(getContext(), json.getMsg());
                }
                finishRefreshAndLoadMoer(refresh, 1);
            }
        }, UserController.getInstance().getUserId(), classId);
    }
}
