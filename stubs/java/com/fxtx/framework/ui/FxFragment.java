// Stand-in for the maker's framework (com.fxtx.framework): base fragment with its layout, progress dialog and paged pull-to-refresh.
package com.fxtx.framework.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;

public abstract class FxFragment extends Fragment {
    protected Bundle bundle;
    protected boolean isCreateView;
    protected int pagNum = 1;
    private View layout;
    private ProgressDialog dialog;

    protected abstract View initinitLayout(LayoutInflater inflater);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = initinitLayout(inflater);
        return layout;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null)
            dialog.dismiss();
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) layout.findViewById(id);
    }

    public void showfxDialog() {
        showfxDialog("加载中...");
    }

    public void showfxDialog(String msg) {
        if (getActivity() == null)
            return;
        if (dialog == null)
            dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismissfxDialog() {
        dismissfxDialog(0);
    }

    protected void dismissfxDialog(int flag) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void httpData() {
    }

    public void initRefresh(MaterialRefreshLayout layout) {
        layout.setMaterialRefreshListener(new MaterialRefreshLayout.MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                pagNum = 1;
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
}
