/*
 * Sectioned list adapter over lesson materials. Each BeLessonMaterial is a section header, and the
 * entries of its getList are the rows under it. Headers and rows both show the material as
 * name.ext, with a left icon that StudentUtil.setFileRes picks from the file type.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeLessonMaterial;
import cn.miverix.student.util.StudentUtil;

import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.widgets.listview.SectionedBaseAdapter;

import java.util.List;

public class ApLessonData extends SectionedBaseAdapter {
    private Context context;
    private List<BeLessonMaterial> datas;

    public ApLessonData(Context context, List<BeLessonMaterial> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public Object getItem(int section, int position) {
        // Returns null when the section's list is null or empty; otherwise it returns the entry at
        // that position.
        return datas.get(section).getList()!=null&& datas.get(section).getList().size()>0? datas.get(section).getList().get(position):null;
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        // A null material list counts as zero sections.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // A null or empty list counts as zero rows, so that section shows only its header.
        return datas.get(section).getList()!=null&& datas.get(section).getList().size()>0? datas.get(section).getList().size():0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(context, convertView, parent, R.layout.lesson_item_data_child, 0);
        // The child layout's root view is cast straight to a TextView, so that layout's root must
        // be a TextView.
        TextView textView = (TextView) viewHolder.getConvertView();
        // The name and extension are joined with a dot; for example, "notes" and "pdf" give
        // "notes.pdf".
        textView.setText(datas.get(section).getList().get(position).getMaterialName() + "." +  datas.get(section).getList().get(position).getMaterialFileExt());
        textView.setCompoundDrawablesWithIntrinsicBounds(StudentUtil.setFileRes(datas.get(section).getList().get(position).getMaterialFileType()), 0, 0, 0);
        return viewHolder.getConvertView();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getHolder(context, convertView, parent, R.layout.lesson_item_data, 1);
        TextView textView = viewHolder.getView(R.id.text_title);
        // Headers use the same name.ext text and icon rule as rows, but take them from the section
        // material itself.
        textView.setText(datas.get(section).getMaterialName() + "." + datas.get(section).getMaterialFileExt());
        textView.setCompoundDrawablesWithIntrinsicBounds(StudentUtil.setFileRes(datas.get(section).getMaterialFileType()), 0, 0, 0);
        return viewHolder.getConvertView();
    }
}
