// Stand-in for the maker's framework (com.fxtx.framework): base screen with a code-built toolbar, progress dialog and paged pull-to-refresh.
package com.fxtx.framework.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fxtx.framework.util.ActivityUtil;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;

public abstract class FxActivity extends AppCompatActivity {
    protected FxActivity context = this;
    protected int mPageNum = 1;
    private Toolbar toolbar;
    private TextView tvTitle, tvRight;
    private ProgressDialog dialog;

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
        toolbar = new Toolbar(this);
        toolbar.setVisibility(View.GONE);
        setStatusBar(toolbar);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null)
            dialog.dismiss();
        ActivityUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbar.getParent() != null)
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        root.addView(toolbar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public void setStatusBar(Toolbar toolbar) {
        toolbar.setBackgroundColor(0xff29a3f0);
        getWindow().setStatusBarColor(0xff29a3f0);
    }

    public void setfxTtitle(int resId) {
        setfxTtitle(getString(resId));
    }

    public void setfxTtitle(String title) {
        if (tvTitle == null) {
            tvTitle = addToolbarText(Gravity.CENTER);
            tvTitle.setTextSize(18);
        }
        tvTitle.setText(title);
        setTitle(title);
    }

    public void onBack() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(backArrow());
        toolbar.setNavigationOnClickListener(backClick);
    }

    public void onBackText() {
        TextView tv = addToolbarText(Gravity.START);
        tv.setText("返回");
        tv.setCompoundDrawablesWithIntrinsicBounds(backArrow(), null, null, null);
        tv.setOnClickListener(backClick);
    }

    public void onRightBtn(int drawable, int text) {
        if (tvRight == null) {
            tvRight = addToolbarText(Gravity.END);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightBtnClick(v);
                }
            });
        }
        tvRight.setText(text);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public void onRightBtnClick(View view) {
    }

    private TextView addToolbarText(int gravity) {
        toolbar.setVisibility(View.VISIBLE);
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(0, 0, 24, 0);
        toolbar.addView(tv, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return tv;
    }

    private DrawerArrowDrawable backArrow() {
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(this);
        arrow.setProgress(1);
        arrow.setColor(Color.WHITE);
        return arrow;
    }

    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishActivity();
        }
    };

    public void showfxDialog() {
        showfxDialog("加载中...");
    }

    public void showfxDialog(String msg) {
        if (dialog == null)
            dialog = new ProgressDialog(this);
        dialog.setMessage(msg);
        if (!dialog.isShowing() && !isFinishing())
            dialog.show();
    }

    public void dismissfxDialog() {
        dismissfxDialog(0);
    }

    protected void dismissfxDialog(int flag) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public void httpData() {
    }

    public void initRefresh(MaterialRefreshLayout layout) {
        layout.setMaterialRefreshListener(new MaterialRefreshLayout.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                mPageNum = 1;
                httpData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout layout) {
                httpData();
            }
        });
    }

    public void finishRefreshAndLoadMoer(MaterialRefreshLayout layout, int isLastPage) {
        layout.finishRefresh();
        layout.finishRefreshLoadMore();
        layout.setLoadMore(isLastPage != 1);
    }

    public void finishActivity() {
        finish();
    }
}
