/*
 * Lists classes for the current user page by page: the user's own classes when classType is 0,
 * micro courses when it is 4. Both classType and itemType come from int extras read in initView.
 * httpData picks the request by classType, and its callback appends each page to classList, which
 * the ApClass adapter displays. Tapping a row opens either a course screen or a class-select
 * screen for that row's object id. Once the loading dialog is dismissed, the empty view also acts
 * as a retry button.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.myclass.adapter.ApClass;
import cn.miverix.student.ui.myclass.bean.BeClass;
import cn.miverix.student.util.DjhJumpUtil;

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
 * 我的班级 微课程
 ******************************************************************************/
public class ClassActivity extends FxActivity {

    private MaterialRefreshLayout refresh;
    private ListView listview;
    private TextView tvNUll;
    private int classType; // 0：我的班级，4：微课程
    private List<BeClass> classList = new ArrayList<>();
    private ApClass adapter;
    /**
     * Passed unchanged to ApClass; nothing else in this class reads it.
     */
    private int itemType;

    @Override
    protected void initView() {
        classType = getIntent().getIntExtra(Constant.bundle_type, 0);
        itemType = getIntent().getIntExtra(Constant.bundle_obj, 0);
        setContentView(R.layout.activity_class);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tvNUll = (TextView) getView(R.id.tv_null);
        listview = (ListView) getView(R.id.listview);
        initRefresh(refresh);
        adapter = new ApClass(this, classList, itemType);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeClass beClass = adapter.getItem(position);
                // Micro courses open the course screen with the row's id and class name; every
                // other type opens the class-select screen with the id only.
                if(classType == 4){
                    DjhJumpUtil.getInstance().startCourseActivity(context,beClass.getObjectId(),beClass.getClassName());
                }else{
                    DjhJumpUtil.getInstance().startClassSelectActivity(context, beClass.getObjectId());
                }
            }
        });
        listview.setEmptyView(tvNUll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // classType is assigned in initView, so this branch sees the intent value only if the base
        // class calls initView inside super.onCreate.
        if(classType == 4){
            setfxTtitle(R.string.title_course);
        }else{
            setfxTtitle(R.string.my_class);
        }
        onBackText();
        showfxDialog();
        httpData();
    }

    @Override
    public void httpData() {
        ResultCallback call = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                finishRefreshAndLoadMoer(refresh, 0);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    // mPageNum, held by the base class, is the page just requested; a reply for
                    // page 1 clears the list first, so a reload from page 1 replaces the rows
                    // instead of appending.
                    if (mPageNum == 1) classList.clear();
                    List<BeClass> temp = json.parsingListArray(new GsonType<List<BeClass>>() {
                    });
                    // The page counter advances only when a non-empty page arrives. After page 1
                    // returns 15 classes, mPageNum becomes 2 and the next load asks for page 2; an
                    // empty page leaves the number unchanged.
                    if (temp != null && temp.size() > 0) {
                        mPageNum++;
                        classList.addAll(temp);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                finishRefreshAndLoadMoer(refresh, json.getIsLastPage());
            }
        };
        // Both requests ask for 15 items per page; a classType other than 0 or 4 sends no request
        // at all.
        if(classType == 0){
            RequestUtill.getInstance().httpLessonClass(context, call, UserController.getInstance().getUserId(), 15, String.valueOf(mPageNum));
        }else if(classType == 4){
            RequestUtill.getInstance().httpMicroKwngList(context,call,UserController.getInstance().getUserId(),mPageNum,"15");
        }

    }

    /**
     * Each dismissal through this overload resets the empty-view text and attaches a click
     * listener that shows the dialog and loads again from the current mPageNum.
     */
    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        tvNUll.setText(R.string.e_class_null);
        tvNUll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showfxDialog();
                httpData();
            }
        });
    }
}
