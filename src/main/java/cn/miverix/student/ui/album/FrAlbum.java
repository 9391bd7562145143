/*
 * Shows a class's albums in a grid with pull-to-refresh and paging, reading the class id from the
 * fragment bundle. onViewCreated wires up the grid and its empty view, then runs the first
 * httpData. Each successful response replaces the list on page 1 or appends to it otherwise, then
 * advances pagNum. The adapter shares the same list object, so notifyDataSetChanged is enough to
 * redraw.
 */
package cn.miverix.student.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.album.adapter.ApAlbum;
import cn.miverix.student.ui.album.bean.BeAlbum;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册
 */
public class FrAlbum extends FxFragment {
    private String classId;
    private MaterialRefreshLayout refresh;
    private ApAlbum adapter;
    private TextView tvNull;
    /**
     * Shared with ApAlbum, so it must be changed in place and never reassigned.
     */
    private List<BeAlbum> list = new ArrayList<>();

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_album, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        classId = bundle.getString(Constant.bundle_id);
        refresh = (MaterialRefreshLayout) getView(R.id.refresh);
        tvNull = (TextView) getView(R.id.tv_null);
        GridView gridView = (GridView) getView(R.id.gridview);
        adapter = new ApAlbum(getContext(), list);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(tvNull);
        initRefresh(refresh);
        showfxDialog();
        httpData();
    }

    @Override
    protected void dismissfxDialog(int flag) {
        super.dismissfxDialog(flag);
        tvNull.setText(R.string.e_album_null);
    }

    @Override
    public void httpData() {
        RequestUtill.getInstance().httpAlbum(getContext(), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
                // The refresh is ended with 1 on any error; pagNum is left as it is, so the same
                // page is requested again next time.
                finishRefreshAndLoadMoer(refresh, 1);
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    // Page 1 means a fresh load, so old albums are dropped before the new ones are
                    // appended.
                    if (pagNum == 1) {
                        list.clear();
                    }
                    List<BeAlbum> temp = json.parsingListArray(new GsonType<List<BeAlbum>>() {
                    });
                    if (temp != null) {
                        list.addAll(temp);
                        // Example: after page 1 returns 15 albums, pagNum becomes 2 and the next
                        // load appends page 2; a null page leaves pagNum unchanged.
                        pagNum++;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A flag other than 1 shows the server message and keeps the current list.
                    ToastUtil.showToast(getContext(), json.getMsg());
                }
                // The response's isLastPage value is passed on for either flag.
                finishRefreshAndLoadMoer(refresh, json.getIsLastPage());
            }
        }, classId, pagNum);
    }
}
