/*
 * Builds the three report kinds in initView and binds them through ApReportType. On a tap it hands
 * the tapped BeReportType to DjhJumpUtil, which opens ReportListActivity with it as bundle_obj.
 */
package cn.miverix.student.ui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.miverix.student.R;
import cn.miverix.student.ui.report.adapter.ApReportType;
import cn.miverix.student.ui.report.bean.BeReportType;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.ui.FxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学情报告：课堂报告、测评报告、结课报告
 */
public class ReportActivity extends FxActivity {
    /**
     * Row positions follow insertion order, so position 1 opens the test-report entry.
     */
    private List<BeReportType> data = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_report);
        data.add(new BeReportType(R.drawable.ico_re_class, "课堂报告"));
        data.add(new BeReportType(R.drawable.ico_re_test, "测评报告"));
        data.add(new BeReportType(R.drawable.ico_re_end, "结课报告"));
        ListView listView = (ListView) getView(R.id.listview);
        listView.setAdapter(new ApReportType(context, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into data, which lines up because the
                // adapter is built from this same list.
                DjhJumpUtil.getInstance().startReportListActivity(context, data.get(position));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.report_title);
    }
}
