/*
 * Lists the to-do items passed in the intent and opens the matching screen when one is tapped. The
 * item's type chooses the route: "cp" and "zybz" fetch the paper status and open the paper web
 * page. "tz" opens the notice details directly. "pjjs" fetches the teacher evaluation list and
 * opens either the finished-evaluation screen or the choose-teacher screen. Each network route
 * shows a progress dialog and dismisses it in both callbacks.
 */
package cn.miverix.student.ui.index;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.index.adapter.ApUndoneList;
import cn.miverix.student.ui.index.bean.BeCommission;
import cn.miverix.student.ui.paper.bean.BePaperTitle;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TypeCommissionActivity extends FxActivity {
    private ListView listView;
    private ApUndoneList adapter;
    private TextView tv_Null;
    /**
     * Replaced in onCreate by the list from the intent; the adapter and the click handler share
     * that instance.
     */
    private ArrayList<BeCommission> datas = new ArrayList<>();

    @Override
    protected void initView() {
        // onCreate uses listView right after super.onCreate, so this setup must have run by then.
        setContentView(R.layout.activity_type_commission);
        listView = (ListView) getView(R.id.listview);
        tv_Null = (TextView) getView(R.id.tv_null);
        // tv_null is shown instead of the list when the adapter has no rows.
        listView.setEmptyView(tv_Null);
        listView.setOnItemClickListener(onItemClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list arrives serialized under Constant.bundle_obj, and the title arrives under
        // Constant.bundle_type.
        datas = (ArrayList<BeCommission>) getIntent().getSerializableExtra(Constant.bundle_obj);
        adapter = new ApUndoneList(TypeCommissionActivity.this, datas);
        listView.setAdapter(adapter);
        onBackText();
        setfxTtitle(getIntent().getStringExtra(Constant.bundle_type));
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes datas directly, because the list adds no header rows.
            BeCommission beCommission = datas.get(position);
            switch (beCommission.getType()) {
                case "cp":
                    MobclickAgent.onEvent(TypeCommissionActivity.this, "click_backlog_assessment");
                    // "cp" and "zybz" differ only in the analytics event; both use foreignId as
                    // the paper id.
                    httpPaperStatus(beCommission.getForeignId() + "");
                    break;
                case "zybz":
                    MobclickAgent.onEvent(TypeCommissionActivity.this, "click_backlog_homework");
                    httpPaperStatus(beCommission.getForeignId() + "");
                    break;
                case "tz":
                    DjhJumpUtil.getInstance().startNoticeDetails(TypeCommissionActivity.this, beCommission.getForeignId());
                    break;
                case "pjjs":
                    MobclickAgent.onEvent(TypeCommissionActivity.this, "click_backlog_evaluate");
                    httpTeacherActivity(beCommission.getForeignId());
                    break;
                default:
                    // Any other type only shows a toast.
                    ToastUtil.showToast(context, "无效待办");
                    break;
            }
        }
    };

    /**
     * 老师评价列表
     *
     * @param foreignId
     */
    private void httpTeacherActivity(final String foreignId) {
        // On flag 1, an evaOver of "1" opens the teacher screen with false. Any other value opens
        // the choose-teacher screen with the raw response and true.
        showfxDialog();
        ResultCallback callBack = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    if (StringUtil.sameStr("1", json.parsingString("evaOver"))) {
                        DjhJumpUtil.getInstance().startOpTeacherActivity(context, UserController.getInstance().getUserId(), foreignId, UserController.getInstance().getUser().getUserName(), false);
                    } else {
                        DjhJumpUtil.getInstance().startChooseTeacherActivity(context, UserController.getInstance().getUserId(), foreignId, UserController.getInstance().getUser().getUserName(), response, true);
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        };
        RequestUtill.getInstance().httpOpinionTeacherList(context, callBack, UserController.getInstance().getUserId(), foreignId);
    }

    /*查询试卷状态*/
    public void httpPaperStatus(final String paperId) {
        // On flag 1 the paper opens in the web activity, with the URL built as homeworkUrl +
        // "cid=" + paperId + "&uid=" + userId. For example, paper 42 and user 7 give homeworkUrl
        // followed by "cid=42&uid=7".
        showfxDialog();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    final BePaperTitle bePaperTitle = json.parsingObject(BePaperTitle.class);
                    if (bePaperTitle != null) {
                        String status = bePaperTitle.getPaperStatus();
                        String name = bePaperTitle.getName();
                        Boolean isSubmit = false;
                        // Only statuses "0" and "1" leave isSubmit false; "2", or a null status,
                        // gives true.
                        if (!"0".equals(status) && !"1".equals(status)) {
                            isSubmit = true;
                        }

                        DjhJumpUtil.getInstance().startPaperWebActivity(TypeCommissionActivity.this, name, RequestUtill.getInstance().homeworkUrl.concat("cid=") + paperId + "&uid=" + UserController.getInstance().getUserId(), false, isSubmit, paperId);
                    } else {
                        // Shown when the response has flag 1 but no paper object could be parsed.
                        ToastUtil.showToast(context, R.string.get_paper_fail);
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        };
        RequestUtill.getInstance().httppaperStatus(context, callback, paperId, UserController.getInstance().getUserId());
    }
}
