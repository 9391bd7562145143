/*
 * Lists the current user's assessments in a sectioned list. A radio group switches between two
 * states by setting the type sent with each request, then reloads. httpData asks the server for
 * the list, and the callback replaces the rows on success and ends the refresh either way. Tapping
 * an item builds a URL from the item's id and the user id and passes it to PaperDeTailsHttp. The
 * list also reloads on a specific result code pair and when the empty view is tapped.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.PaperDeTailsHttp;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.adapter.ApTest;
import cn.miverix.student.ui.paper.bean.BeTestFirst;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.listview.PinnedHeaderListView;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评 --
 */
public class TestActivity extends FxActivity {

    private PinnedHeaderListView listview;
    private TextView text_null;
    private RadioButton ra_done, ra_undone;
    private MaterialRefreshLayout refresh;
    private ApTest adapter;

    /**
     * Section and row of the last tapped item, set in onItemClick.
     */
    private int cursection, curposition;
    private RadioGroup ra_test;

    /**
     * The same list object is handed to ApTest and updated in place before notifyDataSetChanged,
     * so it must not be reassigned.
     */
    private List<BeTestFirst> data = new ArrayList<BeTestFirst>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_test);
        text_null = (TextView) this.getView(R.id.tv_null);
        refresh = (MaterialRefreshLayout) this.getView(R.id.refresh);
        listview = (PinnedHeaderListView) this.getView(R.id.listview);
        listview.setEmptyView(text_null);
        // 加载数据
        adapter = new ApTest(this, data);
        listview.setAdapter(adapter);

        // 待完成 已完成
        ra_test = (RadioGroup) this.getView(R.id.ra_test);
        ra_undone = (RadioButton) this.getView(R.id.ra_undone);
        ra_done = (RadioButton) this.getView(R.id.ra_done);

        ra_test.setOnCheckedChangeListener(onCheckedChange);

        initRefresh(refresh);

        listview.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void  onItemClick(AdapterView<?> parent, View view, int firstPosition, int secondPosition, long id) {

                MobclickAgent.onEvent(TestActivity.this, "do_assessment");
                cursection = firstPosition;
                curposition = secondPosition;
                // 调取数据加载
                String paperId = adapter.getItem(firstPosition, secondPosition).getObjectId();
                // Example: paperId "P1" and user "U2" give homeworkUrl followed by
                // "cid=P1&uid=U2".
                String url = RequestUtill.getInstance().homeworkUrl.concat("cid=") + paperId + "&uid=" + UserController.getInstance().getUserId();
                // 加载作业数据
                new PaperDeTailsHttp(TestActivity.this, paperId, url);
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.title_test);
        // The callback dismisses this dialog on both the success and error paths.
        showfxDialog();
        // 加载 测评数据
        httpData();
    }

    /**
     * "0" while the undone button is checked, "1" for done; starts at "0", which matches the first
     * load.
     */
    private String type = "0";

    @Override
    public void httpData() {
        super.httpData();
        RequestUtill.getInstance().httpTest(context, callback, UserController.getInstance().getUserId(), type);
    }

    private ResultCallback callback = new ResultCallback() {

        @Override
        public void onResponse(String result) {

            dismissfxDialog();
            HeadJson headJson = new HeadJson(result);
            if (headJson.getFlag() == 1) {
                List<BeTestFirst> temp = headJson.parsingListArray(new GsonType<List<BeTestFirst>>() {
                });

                // A null parse keeps the old rows but still notifies; a flag other than 1 keeps
                // them and shows the server message.
                if (temp != null) {
                    data.clear();
                    data.addAll(temp);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(context, headJson.getMsg());
            }
            // Ends the refresh on every response so the spinner never stays on.
            finishRefreshAndLoadMoer(refresh, 1);
        }

        @Override
        public void onError(Request request, Exception e) {
            dismissfxDialog();
            ToastUtil.showToast(context, ErrorCode.error(e));
            finishRefreshAndLoadMoer(refresh, 1);
        }

    };
    private RadioGroup.OnCheckedChangeListener onCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.ra_done:
                    ra_done.setTextColor(getResources().getColor(R.color.white));
                    ra_undone.setTextColor(getResources().getColor(R.color.app_bg));
                    type = "1";
                    break;
                case R.id.ra_undone:
                    ra_undone.setTextColor(getResources().getColor(R.color.white));
                    ra_done.setTextColor(getResources().getColor(R.color.app_bg));
                    type = "0";
                    break;
            }
            // Any check change reloads; an id not handled above keeps the previous type.
            TestActivity.this.httpData();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload after a test has been marked
        if (resultCode == 9008 && requestCode == 6008) {
            httpData();
        }
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        // Each dismissal resets the empty text and a retry listener, so tapping the empty view
        // shows the dialog and requests again.
        text_null.setText(R.string.e_test_null);
        text_null.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showfxDialog();
                httpData();
            }
        });
    }
}
