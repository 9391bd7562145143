/*
 * Fetches the current user's wrong-question statistics and shows them both in a pie chart and in a
 * list backed by one shared list. onCreate shows the loading dialog and calls httpData. initView
 * binds the adapter and makes tvNull the list's empty view. A successful response appends the
 * records, hands them to the pie chart and refreshes the adapter. The flag variant of
 * dismissfxDialog is overridden so that each time it runs, the empty view shows a message and
 * reloads when tapped.
 */
package cn.miverix.student.ui.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.adapter.ApWrongQuesCount;
import cn.miverix.student.ui.paper.bean.BeWrongQuesCount;
import cn.miverix.student.ui.paper.view.PieChartView;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.BasicListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题统计
 */

public class WrongQuesCountActivity extends FxActivity{


    private BasicListView listView;

    private ApWrongQuesCount adapter;
    /**
     * Shared by the adapter and the pie chart; responses only append to it.
     */
    private List<BeWrongQuesCount> list = new ArrayList<>();

    private TextView tvNull;
    private PieChartView pieChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setfxTtitle(R.string.wrong_question_count);

        onBackText();


        showfxDialog();
        httpData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wrongcount_ques);

        pieChartView = (PieChartView) getView(R.id.view_pieChart);





        listView = (BasicListView) getView(R.id.view_lv);
        listView.setHaveScrollbar(false);


        tvNull = (TextView) getView(R.id.tv_null);
        // tvNull is shown in place of the list whenever the adapter has no items.
        listView.setEmptyView(tvNull);

        adapter = new ApWrongQuesCount(context, list);
        listView.setAdapter(adapter);


    }

    /**
     *   隐藏加载
     */
    @Override
    protected void dismissfxDialog(int flag) {
        // After the base class hides the loading dialog, the empty view gets its message and a tap
        // handler that shows loading and fetches again.
        super.dismissfxDialog(flag);

        tvNull.setText(R.string.not_wrong_count);

        tvNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showfxDialog();
                httpData();
            }
        });
    }


    @Override
    public void httpData() {

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {

                dismissfxDialog();

                ToastUtil.showToast(WrongQuesCountActivity.this, ErrorCode.error(e));

            }

            @Override
            public void onResponse(String response) {

                dismissfxDialog();

                HeadJson headJson = new HeadJson(response);
                if (headJson.getFlag() == 1) {

                    // Parses the response body as a list of BeWrongQuesCount records.
                    List<BeWrongQuesCount> temp = headJson.parsingListArray(new GsonType<List<BeWrongQuesCount>>(){});

                    // The chart is fed and re-initialised only when records arrive; an empty
                    // result leaves the chart untouched, while the adapter refresh lets tvNull
                    // appear.
                    if(temp != null && temp.size() >0){
                        list.addAll(temp);

                        pieChartView.setList(list);
                        pieChartView.initView();


                    }

                    adapter.notifyDataSetChanged();

                }else{
                    ToastUtil.showToast(WrongQuesCountActivity.this, headJson.getMsg());
                }
            }
        };


        // Requests statistics for the logged-in user's id; the callback above handles the result.
        RequestUtill.getInstance().httpWrongQuesCount(this, callback, UserController.getInstance().getUserId());


    }


}
