/*
 * Hosts one report fragment chosen by the report type passed in the intent, and titles the screen
 * with that type's title.
 */
package cn.miverix.student.ui.report;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.report.bean.BeReportType;
import cn.miverix.student.ui.report.fr.FrReport;
import cn.miverix.student.ui.report.fr.FrTest;

import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;

public class ReportListActivity extends FxActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_report_fr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        // 选择类型
        BeReportType type = (BeReportType) getIntent().getSerializableExtra(Constant.bundle_obj);
        // A missing type closes the screen before any fragment is created.
        if (type == null) {
            ToastUtil.showToast(context, R.string.not_data);
            finishActivity();
            return;
        }
        setfxTtitle(type.title);
        // 加载
        Bundle bundle = new Bundle();
        bundle.putString(Constant.bundle_title, type.title);
        // The type's icon resource id doubles as the value passed under bundle_id.
        bundle.putInt(Constant.bundle_id, type.icon);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        // The icon decides the fragment: the test icon loads FrTest, every other icon loads
        // FrReport, and both receive the same arguments in the same container.
        if (R.drawable.ico_re_test == type.icon) {
            FrTest fragment = new FrTest();
            fragment.setArguments(bundle);
            tr.replace(R.id.tab_fragment, fragment).commit();
        } else {
            FrReport fragment = new FrReport();
            fragment.setArguments(bundle);
            tr.replace(R.id.tab_fragment, fragment).commit();
        }
    }


}
