/*
 * Lists the current user's class-join applications and lets a refused one be submitted again.
 * httpData fetches the list, replaces the rows in place and refreshes ApAuditAdapter, and it
 * finishes the pull-to-refresh on every reply. Tapping a row with status "2" stores that row in
 * bean and opens a confirm dialog, whose right button calls httpRepaly; any other row opens the
 * details screen. A receiver registered in onResume reloads the list on the NOTIFICATION_XYGL
 * action and clears that notification unless the user has pressed home or recent apps.
 */
package cn.miverix.student.ui.opinion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.adapter.ApAuditAdapter;
import cn.miverix.student.ui.opinion.bean.AuditBean;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.platforms.jpush.JpushUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 入校申请列表
 * */
public class AuditListActivity extends FxActivity {
	
	//视图相关
	private ListView listview;
	private MaterialRefreshLayout refresh;
	private ApAuditAdapter adapter;
	private TextView tvNUll;
	/**
	 * Holds the row picked for reapplication; the dialog callback and httpRepaly's success handler
	 * both read it, so it is set before showDialog runs.
	 */
	private AuditBean bean;
	/**
	 * Created once and reused; its right-button callback reads bean at click time, so it acts on
	 * the most recently tapped row.
	 */
	private FxDialog dialog;
	
	private List<AuditBean> list = new ArrayList<AuditBean>();
	
	/**
	 * Decides whether an incoming notification is cleared from the tray; onResume resets it to
	 * true and home or recent-apps presses set it to false.
	 */
	private boolean clearNotifiFlag = true;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_audit_list);
		listview = (ListView) getView(R.id.pinnedListView);
		refresh = (MaterialRefreshLayout) getView(R.id.refresh);
		tvNUll = (TextView) getView(R.id.tv_null);
		initRefresh(refresh);
		// tvNUll is shown in place of the list whenever the adapter has no rows.
		listview.setEmptyView(tvNUll);
		adapter = new ApAuditAdapter(context, list);
		listview.setAdapter(adapter);
		
		//申请未通过时, 才可进行再次申请
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Status is compared as a string; only "2" can be resubmitted, and every other
				// status, including null, opens AuditDetailsActivity with the row's objectId.
				if ("2".equals(list.get(position).getStatus())) {
					bean = list.get(position);
					// The replay id is the row's objectId and classIndex is its position, so
					// tapping the third row stores index 2.
					bean.setReplayId(list.get(position).getObjectId());
					bean.setClassIndex(position);
					showDialog();
				} else {
					DjhJumpUtil.getInstance().startAuditDetailsActivity(context, list.get(position).getObjectId());
				}
			}
		});
	}
	
	/**
	 * 申请框
	 */
	private void showDialog() {
		if (dialog==null) {
			dialog = new FxDialog(context) {
				@Override
				public void onRightBtn(int flag) {
					// 访问网络-再次申请
					httpRepaly(bean.getReplayId(),bean.getClassIndex());
				}
				@Override
				public void onLeftBtn(int flag) {
					// do nothing
				}
			};
		}
		dialog.setTitle(R.string.prompt);
		dialog.setMessage(R.string.re_apply);
		dialog.show();
		
	}
	
	
	@Override
	public void onRightBtnClick(View view) {
		super.onRightBtnClick(view);
		//前往申请
		DjhJumpUtil.getInstance().startBaseActivity(context, AddClassActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBackText();
		setfxTtitle(R.string.title_sq_class);
		onRightBtn(R.drawable.ico_add, R.string.addclass);
		showfxDialog();
		httpData();
	}
		
	@Override
	protected void dismissfxDialog(int flag) {
		super.dismissfxDialog(flag);
		tvNUll.setText(R.string.e_audit_null);
		tvNUll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showfxDialog();
				httpData();
			}
		});
	}
	
	
	@Override
	public void httpData() {
		RequestUtill.getInstance().httpAuditList(context, new ResultCallback(){

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
				finishRefreshAndLoadMoer(refresh, 1);
			}

			@Override
			public void onResponse(String response) {
				dismissfxDialog();
				HeadJson j=new HeadJson(response);
				if(j.getFlag()==1){
					List<AuditBean> temp = j.parsingListArray(new GsonType<List<AuditBean>>(){});
					// A null parsed list keeps the old rows, while a non-null one, even an empty
					// one, replaces them so the empty view can appear.
					if(temp!=null){
						list.clear();
						list.addAll(temp);
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(context, j.getMsg());
				}
				// Refresh is ended for both flag outcomes, and the error path ends it too.
				finishRefreshAndLoadMoer(refresh, 1);
			}
		},UserController.getInstance().getUserId());
	}

	
	
	/**
	 * 再次申请
	 */
	private void httpRepaly(String classApplyId, final int position) {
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
				HeadJson headJson = new HeadJson(response);
				if (headJson.getFlag()==1) {
					ToastUtil.showToast(context, R.string.reapply);
					// Success sets the stored row to "0" locally, so it no longer matches the "2"
					// check and a later tap opens the details screen; the index is taken from
					// bean, not from the position parameter.
					list.get(bean.getClassIndex()).setStatus("0");
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(context, headJson.getMsg());
				}
			}
		};
		RequestUtill.getInstance().httpReApply(context, classApplyId, callback);
	}

	
	/**
	 * ================================监听通知Action================================
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reload action: refresh the list, then clear the notification whose id came in the
			// intent, with 0 when the extra is absent.
			if (intent.getAction().equals("NOTIFICATION_XYGL")) {
				httpData();
				if (clearNotifiFlag) {
					int notificationID = intent.getIntExtra("notificationID", 0);
					JpushUtil.clearNotificationsById(context, notificationID);
				}
			} else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				// Only these two close reasons stop clearing, so notifications that arrive while
				// the screen is backgrounded stay in the tray until onResume.
				if ("homekey".equals(reason) || "recentapps".equals(reason)) {
					clearNotifiFlag = false;
				}
			}
		}
	};
	
	@Override
	protected void onResume() {
		// The receiver listens for both the app's reload action and the system dialog-close
		// broadcast.
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("NOTIFICATION_XYGL");
		actionFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(broadcastReceiver, actionFilter);
		clearNotifiFlag = true;
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
