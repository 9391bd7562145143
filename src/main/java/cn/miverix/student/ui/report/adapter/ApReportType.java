/*
 * Adapter for the grid or list of report categories. Each row shows only the icon resource and
 * title carried by a BeReportType.
 */
package cn.miverix.student.ui.report.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.report.bean.BeReportType;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;

import java.util.List;

public class ApReportType extends CommonAdapter<BeReportType> {

    public ApReportType(Context context, List<BeReportType> mDatas) {
        super(context, mDatas, new int[]{R.layout.item_report_type});
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, BeReportType item) {
        ImageView imIco=viewHolder.getView(R.id.imIco);
        TextView tvTitle=viewHolder.getView(R.id.tvTitle);
        // The icon field is a drawable resource id passed straight to setImageResource.
        imIco.setImageResource(item.icon);
        tvTitle.setText(item.title);
    }


}
