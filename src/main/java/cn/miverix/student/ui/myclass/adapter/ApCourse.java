/*
 * Expandable list adapter in which each group is a BeCourse and its children are that course's
 * material list of BeCourseFile entries. Group rows show the course name, with a divider above
 * every group except the first. Child rows show the file's name, uploader, add time, a type icon
 * and a view count. Type 7 files also show a question count, and type 0 files load a thumbnail
 * from the file URL. Both row kinds reuse convertView when one is passed in, so every view they
 * touch is reset on each call.
 */
package cn.miverix.student.ui.myclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeCourse;
import cn.miverix.student.ui.myclass.bean.BeCourseFile;
import cn.miverix.student.util.StudentUtil;

import com.fxtx.framework.image.util.PicassoUtil;

import java.util.List;

public class ApCourse extends BaseExpandableListAdapter {

    private List<BeCourse> courseList;
    private Context context;

    public ApCourse(List<BeCourse> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null course list counts as zero groups.
        return courseList != null ? courseList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that course's material list; the list itself isn't
        // checked for null here.
        return courseList.get(groupPosition).getMaterialList().size();
    }

    @Override
    public BeCourse getGroup(int groupPosition) {
        return courseList.get(groupPosition);
    }

    @Override
    public BeCourseFile getChild(int groupPosition, int childPosition) {
        return courseList.get(groupPosition).getMaterialList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group id equals its index and a child id equals its index
        // within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.course_item_text, null);
        }
        View v = convertView.findViewById(R.id.line1);
        // Both branches are needed because a reused view may come from another position; group 0
        // hides the divider and every later group shows it.
        if (groupPosition != 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);
        BeCourse bean = getGroup(groupPosition);
        textView.setText(bean.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        if (convertView == null) {
            convertView = RelativeLayout.inflate(context, R.layout.course_item, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
        ImageView im = (ImageView) convertView.findViewById(R.id.imType);
        BeCourseFile bean = getChild(groupPosition, childPosition);
        tvTitle.setText(bean.getName());
        tvName.setText(bean.getAddUserName());
        tvTime.setText(bean.getAddTime());
        // The background icon is chosen from the file type by StudentUtil.getLastName. The
        // foreground image is then cleared, so a thumbnail loaded into a reused view for a type-0
        // file doesn't cover the icon of another file.
        im.setBackgroundResource(StudentUtil.getLastName(bean.getFileType()));
        im.setImageDrawable(null);
        // Types 5 and 6, and any type not listed, hide the message. Type 7 shows the question
        // count, for example "12题". Type 0 hides the message and loads the file URL into the image
        // through Picasso with a transparent placeholder.
        switch (bean.getFileType()) {
            case 5:
            case 6:
                tvMsg.setVisibility(View.GONE);
                break;
            case 7:
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(bean.getQuestionNum() + "题");
                break;
            case 0:
                tvMsg.setVisibility(View.GONE);
                PicassoUtil.showNoneImage(context, bean.getFileUrl(), im, R.color.transparent, true);
                break;
            default:
                tvMsg.setVisibility(View.GONE);
                break;
        }
        // The download count is shown as a view count, for example "8次观看".
        tvNum.setText(bean.getDownloadCount() + "次观看");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
