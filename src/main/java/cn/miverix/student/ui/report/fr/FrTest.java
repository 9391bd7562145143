/*
 * Reuses the FrReport list for assessment reports. Its item click is identical to the parent's,
 * and it only adds an analytics event when the fragment is created.
 */
package cn.miverix.student.ui.report.fr;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.miverix.student.ui.report.bean.BeReport;
import cn.miverix.student.util.DjhJumpUtil;

import com.umeng.analytics.MobclickAgent;

public class FrTest extends FrReport{
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BeReport beReport = data.get(position);
        DjhJumpUtil.getInstance().startReportWebActivity(getContext(), title, beReport.webViewUrl, false, beReport);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged before onViewCreated, in addition to any title-matched event the parent logs
        // there.
        MobclickAgent.onEvent(getActivity(), "click_assessment_report");
    }
}
