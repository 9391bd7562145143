/*
 * Shows the details of one class-join application. The student id comes from the launching intent,
 * and initView binds the views plus an ApParent adapter over listParent. onCreate then shows a
 * loading dialog and calls httpData, which asks RequestUtill for the details. When the flag is 1,
 * the same response is parsed twice: as a BeAuditDetails that setViewData copies into the header
 * and status buttons, and as a BeParents list appended to listParent. Errors and other flags
 * dismiss the dialog and show a toast.
 */
package cn.miverix.student.ui.opinion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.adapter.ApParent;
import cn.miverix.student.ui.opinion.bean.BeAuditDetails;
import cn.miverix.student.ui.opinion.bean.BeParents;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.image.util.PicassoUtil;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.BasicListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class AuditDetailsActivity extends FxActivity {

	private TextView tvName,tvAge,tvPhone,tvClass,tvTime,tvParent;
	private ImageView imUser;
	private BasicListView listView;
	private ApParent adapter;
	/**
	 * The adapter holds this same list instance, so it is filled in place with addAll and never
	 * reassigned; notifyDataSetChanged then redraws the rows.
	 */
	private List<BeParents> listParent = new ArrayList<BeParents>();
	private String studentId;
	private Button btn_argee;
	private Button btn_refuse;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_audit_details);
		// If the extra is missing this is null, and it is passed unchanged as the last argument of
		// httpAuditDetails.
		studentId = getIntent().getStringExtra(Constant.bundle_id);
		tvParent = (TextView) getView(R.id.tvParent);
		tvName = (TextView) getView(R.id.tvName);
		// tvAge is bound to the tvType view id and shows the age followed by the 岁 suffix.
		tvAge = (TextView) getView(R.id.tvType);
		tvPhone = (TextView) getView(R.id.tvPhone);
		imUser = (ImageView) getView(R.id.imUser);
		tvClass = (TextView) getView(R.id.tvClass);
		tvTime = (TextView) getView(R.id.tvTime);
		listView = (BasicListView) getView(R.id.listview);
		
		adapter = new ApParent(context, listParent);
		listView.setAdapter(adapter);//绑定适配器
		listView.setHaveScrollbar(false);
		
		btn_argee = (Button) getView(R.id.btn_agreed);
		btn_refuse= (Button) getView(R.id.btn_refused);
	}
	
	
	/**
	 * 添加数据到控件中
	 * @param d
	 */
	private void setViewData(BeAuditDetails d){
		if(d!=null){
			// The four-argument call places the drawable only at the right of the name: ico_boy
			// when StringUtil.isSex returns true, otherwise ico_girl.
			if(StringUtil.isSex(d.getSex())){
				tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_boy, 0);
			}else{
				tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_girl, 0);
			}
			tvName.setText(d.getRealName());
			tvAge.setText(d.getAge()+"岁");
			tvPhone.setText(d.getPhone());
			tvClass.setText(d.getClassName());
			tvTime.setText(TimeUtil.timeFormat(d.getAddTime(),TimeUtil.YYYYMMDDHHMMSS));
			PicassoUtil.showRoundImage(context, d.getAvator(), imUser, R.drawable.ico_default_user,true);
			
			// Status 0 and 1 hide the refuse button and relabel the agree button as waiting or
			// agreed; status 2 hides agree and relabels refuse. These are separate checks, but at
			// most one can match, and any other value leaves both buttons as laid out.
			if (d.getStatus()==0) {
				btn_refuse.setVisibility(View.GONE);
				btn_argee.setText(R.string.wait);
			}
			if (1==d.getStatus()) {
				btn_refuse.setVisibility(View.GONE);
				btn_argee.setText(R.string.class_agree);
			}
			if (2==d.getStatus()) {
				btn_argee.setVisibility(View.GONE);
				btn_refuse.setText(R.string.class_refuse);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBackText();
		setfxTtitle(R.string.title_audit_class);
		showfxDialog();
		// The loading dialog shown just above is dismissed on both the error and response paths of
		// httpData.
		httpData();
	}
	
	@Override
	public void httpData() {
		RequestUtill.getInstance().httpAuditDetails(context, new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String response) {
				dismissfxDialog();
				HeadJson j = new HeadJson(response);
				// Flag 1 means success; only then is the body parsed into the detail object and
				// the parents list.
				if(j.getFlag()==1){
					BeAuditDetails de = j.parsingObject(BeAuditDetails.class);
					setViewData(de);
					List<BeParents> temp=j.parsingListArray(new GsonType<List<BeParents>>(){});
					// A null or empty parents list adds nothing, and whenever listParent ends up
					// empty its header tvParent is hidden.
					if(temp!=null&&temp.size()>0){
						listParent.addAll(temp);
					}
					if (listParent.size()==0) {
						tvParent.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(context, j.getMsg());
				}
			}
		}, studentId);
	}

}
