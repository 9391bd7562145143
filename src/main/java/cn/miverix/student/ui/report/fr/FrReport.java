/*
 * Shows a paged, pull-to-refresh list of reports of one kind. The kind's title and icon id arrive
 * in the fragment bundle. The icon id is used both as the row icon in ApReport and as the category
 * parameter of the report request. httpData fetches the page held in pagNum. A success on page 1
 * replaces the list, later pages append to it, and the counter advances only when a list was
 * parsed. Tapping a row opens the report's web page with the same title.
 */
package cn.miverix.student.ui.report.fr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.report.adapter.ApReport;
import cn.miverix.student.ui.report.bean.BeReport;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FrReport extends FxFragment implements AdapterView.OnItemClickListener {
    /**
     * Shared by reference with the adapter and read by subclasses in their item click handlers.
     */
    protected List<BeReport> data = new ArrayList<>();
    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private ApReport adapter;
    /**
     * Serves both as the icon shown in every row and as the report kind sent to the server.
     */
    protected int icoId;//图标id
    protected String title;
    private TextView tvNull;

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_report, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // The title must be present in the bundle, since equals is called on it directly. The two
        // title comparisons only choose which analytics event to log.
        title = bundle.getString(Constant.bundle_title);
        if (title.equals("课堂报告")) {
            MobclickAgent.onEvent(getActivity(), "click_class_report");
        } else if (title.equals("结课报告")) {
            MobclickAgent.onEvent(getActivity(), "click_achieve_report");
        }
        icoId = bundle.getInt(Constant.bundle_id);

        tvNull = (TextView) getView(R.id.tv_null);
        tvNull.setText(R.string.not_data);
        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-data text restarts from the first page, so the response
                // handler clears old rows.
                pagNum = 1;
                showfxDialog();
                httpData();
            }
        });

        adapter = new ApReport(getContext(), data);
        // Set before setAdapter so the first bind already knows the icon and whether to show
        // scores.
        adapter.ico = icoId;
        listView = (ListView) getView(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initRefresh(refreshLayout);
        showfxDialog();
        httpData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeReport beReport = data.get(position);
        DjhJumpUtil.getInstance().startReportWebActivity(getContext(), title, beReport.webViewUrl, false, beReport);
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        // The empty view is attached only when this dialog-dismiss hook runs, not in
        // onViewCreated.
        listView.setEmptyView(tvNull);
    }

    @Override
    public void httpData() {
        super.httpData();
        RequestUtill.getInstance().httpReportDate(getContext(), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
                // On failure the refresh layout is closed with 1, the same flag the success path
                // takes from getIsLastPage.
                finishRefreshAndLoadMoer(refreshLayout, 1);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson headJson = new HeadJson(response);
                if (headJson.getFlag() == 1) {
                    // A first-page response replaces all rows instead of appending to the earlier
                    // list.
                    if (pagNum == 1) {
                        data.clear();
                    }
                    List<BeReport> temp = headJson.parsingListArray(new GsonType<List<BeReport>>() {
                    });
                    if (temp != null) {
                        data.addAll(temp);
                        // The page counter advances only when rows were parsed, so a failed parse
                        // asks for the same page again next time.
                        pagNum++;
                    }
                    adapter.notifyDataSetChanged();
                }

                // Runs whatever the flag value is, so the refresh spinner stops even when the
                // server reports failure.
                finishRefreshAndLoadMoer(refreshLayout, headJson.getIsLastPage());

            }
        }, UserController.getInstance().getUserId(), icoId, pagNum);
    }
}
