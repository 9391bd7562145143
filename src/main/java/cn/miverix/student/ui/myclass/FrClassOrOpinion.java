/*
 * Paged list that shows either attendance records or teacher evaluations for the current user,
 * chosen by an int argument. type 100 selects attendance, stored in datas; any other value selects
 * evaluations, stored in lists, and that value is also sent to the server and to the detail
 * screen. httpData requests pages of 15 and appends the result to the matching list. The pagNum
 * counter inherited from FxFragment tracks the next page. initRestartHttp rewinds it to reload
 * from the first page.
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
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApAttence;
import cn.miverix.student.ui.myclass.bean.BeAttence;
import cn.miverix.student.ui.opinion.bean.BeTeacherEvaluate;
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

public class FrClassOrOpinion extends FxFragment {
    private ListView listView;
    private ApAttence adapter;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Read once in onViewCreated and never changed, so it fixes which list and which adapter data
     * this fragment uses for its lifetime.
     */
    private int type;
    private TextView tvNull;
    private List<BeAttence> datas = new ArrayList<>();
    /**
     * Only one of datas and lists is ever filled; the other stays empty but is cleared alongside
     * it on page 1.
     */
    private List<BeTeacherEvaluate> lists = new ArrayList<>();

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_class_opinion, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        listView = (ListView) getView(R.id.listView);
        tvNull = (TextView) getView(R.id.tv_null);
        initRefresh(refreshLayout);
        // Missing argument falls back to 100, the attendance mode.
        type = getArguments().getInt(Constant.bundle_id, 100);
        if (type == 100) {
            adapter = new ApAttence(getContext(), datas, type);
        } else {
            adapter = new ApAttence(getContext(), lists, type);
        }
        listView.setEmptyView(tvNull);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        showfxDialog();
        httpData();
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        // The empty-state text is set from this overload, which picks the message by mode each
        // time it runs.
        if (type == 100) {
            tvNull.setText(R.string.e_student_null);
        } else {
            tvNull.setText(R.string.e_op_null);
        }
    }

    /**
     * List条目点击
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as an index into the list for the current mode, which
            // matches because the adapter was built over that same list.
            if (type == 100) {
                DjhJumpUtil.getInstance().startAttenceDetailActivity(getActivity(), datas.get(position).getObjectId());
            } else {
                MobclickAgent.onEvent(getActivity(),"click_evaluate_class");
                DjhJumpUtil.getInstance().startOpinioinDetailActivity(getActivity(), lists.get(position).getObjectId(), type);
            }
        }
    };

    /**
     * Resetting to 1 makes the next response clear the current lists before appending, instead of
     * adding to them.
     */
    public void initRestartHttp() {
        pagNum = 1;
        showfxDialog();
        httpData();
    }

    @Override
    public void httpData() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                finishRefreshAndLoadMoer(refreshLayout, 0);
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
            }

            @Override
            public void onResponse(String json) {
                dismissfxDialog();
                HeadJson head = new HeadJson(json);
                if (head.getFlag() == 1) {
                    // Clearing only on page 1 is what lets later pages append to what is already
                    // shown.
                    if (pagNum == 1) {
                        datas.clear();
                        lists.clear();
                    }
                    if (type == 100) {
                        List<BeAttence> temp = head.parsingListArray(new GsonType<List<BeAttence>>() {
                        });
                        // pagNum advances only when a non-empty page arrives, so after an empty
                        // page the next request asks for the same page again.
                        if (temp != null && temp.size() > 0) {
                            ++pagNum;
                            datas.addAll(temp);
                        }
                    } else {
                        List<BeTeacherEvaluate> temp = head.parsingListArray(new GsonType<List<BeTeacherEvaluate>>() {
                        });
                        if (temp != null && temp.size() > 0) {
                            ++pagNum;
                            lists.addAll(temp);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getContext(), head.getMsg());
                }
                // The refresh widget is finished here with the server's last-page value on both
                // success and failure flags, so it also runs when the flag is not 1.
                finishRefreshAndLoadMoer(refreshLayout, head.getIsLastPage());
            }
        };
        // Arguments are the user id, the page size "15", the current page and the mode value, so
        // the server returns the list for that mode.
        RequestUtill.getInstance().httpAttence(getActivity(), callback, UserController.getInstance().getUserId(), "15", pagNum, type);
    }
}
