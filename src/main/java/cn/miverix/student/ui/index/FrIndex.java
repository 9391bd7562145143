/*
 * Runs the student home screen: a profile header, a month calendar that marks lesson days, and a
 * week view that replaces the calendar when a day is tapped. Settling on a new month page stores
 * its offset in monthNum and calls httpMonth. That response refills lessonMonth and redraws the
 * cells through the render callback. Settling on a new week page stores weekNum and calls httpWeek
 * with weekAdapter's time, unless the adapter reports it is cleaned. The curriculum label switches
 * back to month mode. The scan icon checks that the camera opens before it starts the QR scanning
 * activity.
 */
package cn.miverix.student.ui.index;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.ZxingActivity;
import cn.miverix.student.ui.index.view.Pwlesson;
import cn.miverix.student.ui.index.view.ScroollBottom;
import cn.miverix.student.ui.login.bean.BeUser;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.util.DjhJumpUtil;
import cn.miverix.student.util.StudentUtil;

import com.fxtx.framework.calendar.CalendarCardPager;
import com.fxtx.framework.calendar.CardGridItem;
import com.fxtx.framework.calendar.CheckableLayout;
import com.fxtx.framework.calendar.OnCellItemClick;
import com.fxtx.framework.calendar.OnItemRender;
import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.image.util.PicassoUtil;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.util.ImageSpanUtil;
import com.fxtx.framework.weekCalender.BeWeekReck;
import com.fxtx.framework.weekCalender.OnWeekItemClick;
import com.fxtx.framework.weekCalender.WeekCalenderPager;
import com.fxtx.framework.weekCalender.WeekPagerAdapter;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class FrIndex extends FxFragment {
    private WeekCalenderPager weekView;
    private CalendarCardPager calendar;
    public ImageView imUer;
    private TextView tvName, tvLable, tvClassNum, tvCurriculum, tvGroupName;//当前状态
    private ScroollBottom scroollBottom;
    private View viewGroup;
    private ImageView imgGroupIcon;
    /**
     * Offset of the shown month page from the adapter's INDEX page; 0 for the starting page, sent
     * as a string with the month lessons request.
     */
    private int monthNum = 0;
    /**
     * Offset of the shown week page from weekView.oneIndex, sent with httpWeek; reset to 0 when
     * switching back to month mode.
     */
    private int weekNum = 0;
    /**
     * Replaced in place by each successful httpMonth and read by the cell renderer, so the
     * renderer always iterates the same list instance.
     */
    private ArrayList<BeLesson> lessonMonth = new ArrayList<>();
    /**
     * Built lazily on the first day tap and reused on later taps with a new date.
     */
    private WeekPagerAdapter weekAdapter;
    /*更换日历卡图片*/
    private int[] imageSpan = {R.drawable.sp_card_1, R.drawable.sp_card_2, R.drawable.sp_card_3, R.drawable.sp_card_4};

    @Override
    protected View initinitLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fr_index, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewGroup = getView(R.id.re_group);
        imgGroupIcon = (ImageView) getView(R.id.img_group_icon);
        tvGroupName = (TextView) getView(R.id.tv_group_name);
        imUer = (ImageView) getView(R.id.im_user);
        ImageView img_zxing = (ImageView) getView(R.id.view_zxing);
        // The scan icon is hidden only when the user has neither the isClass nor the isErrQue
        // flag.
        if (!UserController.getInstance().getUserAuth().isClass && !UserController.getInstance().getUserAuth().isErrQue) {
            img_zxing.setVisibility(View.GONE);
        }
        img_zxing.setOnClickListener(onClick);
        weekView = (WeekCalenderPager) getView(R.id.weekView);
        weekView.setOffscreenPageLimit(0);
        tvLable = (TextView) getView(R.id.tv_lable);
        tvName = (TextView) getView(R.id.tv_name);
        tvClassNum = (TextView) getView(R.id.tvClassNum);
        scroollBottom = (ScroollBottom) getView(R.id.scoll);
        // Passes the full display height in pixels to the bottom scroll view.
        scroollBottom.setLocation(getActivity().getWindowManager().getDefaultDisplay().getHeight());
        BeUser mySelf = UserController.getInstance().getUser();
        // The header starts from the cached user, with the fixed label "学生" and the class count
        // turned into a string.
        setUser(mySelf.getAvator(), mySelf.getRealName(), "学生", StringUtil.isSex(mySelf.getSex()), mySelf.getClassCount() + "");
        calendar = (CalendarCardPager) getView(R.id.calendarCard1);
        tvCurriculum = (TextView) getView(R.id.tvCurriculum);
        tvCurriculum.setOnClickListener(onClick);
        // The label reads with "月" in month mode and "周" in week mode.
        tvCurriculum.setText(getString(R.string.curriculum, "月"));
        getView(R.id.to).setOnClickListener(onClick);
        getView(R.id.go).setOnClickListener(onClick);
        //设置标记课程
        calendar.setOnCellItemClick(new OnCellItemClick() {
            @Override
            public void onCellClick(View v, CardGridItem item) {
                // Tapping a day hides the month calendar and shows the week view in its place.
                weekView.setVisibility(View.VISIBLE);
                calendar.setVisibility(View.GONE);
                tvCurriculum.setText(getString(R.string.curriculum, "周"));
                Calendar calendarCard = item.getDate();
                //首次
                if (weekAdapter == null) {
                    weekAdapter = new WeekPagerAdapter(calendarCard, getContext());
                    weekAdapter.setMyItemClick(new OnWeekItemClick() {
                        @Override
                        public void onMyItemClick(View view, BeWeekReck reck) {
                            Pwlesson pw = new Pwlesson(getContext(), (BeLesson) reck.getData(), reck.getStartTime(), reck.getEndTime());
                            pw.showAsDropDown(view);
                        }
                    });
                    weekView.setAdapter(weekAdapter);
                } else {
                    weekAdapter.setCalendar(calendarCard);
                }
                // Clears the week view and jumps to oneIndex so the pager starts on the tapped
                // date's week, then loads that week's lessons.
                weekAdapter.cleanView(false);
                weekView.setCurrentItem(weekView.oneIndex);
                httpWeek(weekAdapter.getTime());
            }
        });
        calendar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Offset from INDEX; for example, two pages after INDEX gives mon = 2, and one
                // page before gives -1.
                int mon = calendar.getCurrentItem() - calendar.getCardPagerAdapter().INDEX;
                // Requests only when scrolling has settled on a different month, so a swipe that
                // returns to the same page sends nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE && monthNum != mon) {//不等与原月份
                    monthNum = mon;
                    httpMonth();
                }
            }
        });
        //是否标记
        calendar.setOnItemReander(new OnItemRender() {
            @Override
            public void onRender(CheckableLayout v, CardGridItem item) {
                // The second child holds the marks; it is reset to a blank first so a reused cell
                // drops the previous month's marks.
                TextView tc = (TextView) v.getChildAt(1);
                tc.setText(" ");
                int i = 0;
                for (BeLesson lesson : lessonMonth) {
                    // Each lesson on this cell's day, compared with the YYYYMD format, adds one
                    // image span, up to 9 per cell. The counter i holds how many marks are already
                    // added; the 3rd and 6th marks pass different flags to ImageSpanUtil than the
                    // others.
                    if (TimeUtil.sameTime(lesson.getStartTime(), item.getDate().getTimeInMillis(), TimeUtil.YYYYMD) && i < 9) {
                        int cardIndex = new Random().nextInt(4);
                        if (i == 2) {
                            ImageSpanUtil.setImageSpan(tc, imageSpan[cardIndex], "a", true, false);
                        } else if (i == 5) {
                            ImageSpanUtil.setImageSpan(tc, imageSpan[cardIndex], "a", true, true);
                        } else {
                            ImageSpanUtil.setImageSpan(tc, imageSpan[cardIndex], "a", false, false);
                        }
                        i++;
                    }
                }
            }
        });
        // The month load here runs only on the first view creation; later reloads come from month
        // paging and onHiddenChanged.
        if (!isCreateView) {
            isCreateView = true;
            httpMonth();
        }
        weekView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Offset of the settled page from oneIndex; for example, oneIndex + 1 gives 1.
                int curPosition = weekView.getCurrentItem() - weekView.oneIndex;
                if (state == ViewPager.SCROLL_STATE_IDLE) {//滚动停止
                    if (curPosition != weekNum) {
                        weekNum = curPosition;
                        if (weekAdapter != null) {
                            // The request is skipped while isClean() is true. Switching to month
                            // mode calls cleanView(true), and a day tap calls cleanView(false).
                            if (!weekAdapter.isClean()) {
                                httpWeek(weekAdapter.getTime());
                            }
                        }
                    }
                }
            }
        });
    }


    /*手势监听*/
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "to" passes false and "go" passes true to currentItem of whichever pager is showing;
            // the week view counts as showing when it is not GONE.
            switch (v.getId()) {
                case R.id.to:
                    if (weekView.getVisibility() == View.GONE) {
                        calendar.currentItem(false);
                    } else {
                        weekView.currentItem(false);
                    }
                    break;
                case R.id.go:
                    if (weekView.getVisibility() == View.GONE) {
                        calendar.currentItem(true);
                    } else {
                        weekView.currentItem(true);
                    }
                    break;
                case R.id.tvCurriculum://切换
                    // Acts only in week mode. weekAdapter is non-null there, because week mode is
                    // reached only through a day tap, which creates it.
                    if (calendar.getVisibility() == View.GONE) {
                        weekNum = 0;
                        weekAdapter.cleanView(true);
                        weekView.setCurrentItem(weekView.oneIndex);
                        weekView.setVisibility(View.GONE);
                        calendar.setVisibility(View.VISIBLE);
                        tvCurriculum.setText(getString(R.string.curriculum, "月"));
                    }
                    break;
                case R.id.view_zxing://扫描
                    MobclickAgent.onEvent(getActivity(), "scan_qrcode");
                    // Grants no runtime permission; it only tests whether the camera opens and
                    // then either starts scanning or shows a toast.
                    requestPermission();
                    break;
            }
        }
    };

    /*设置用户*/
    public void setUser(String url, String name, String label, boolean sex, String classNum) {
        // The organization logo and name come from the cached user, not from the parameters. The
        // section is hidden when the logo URL is empty or "-1", and an organization name of "-1"
        // is shown as empty text.
        PicassoUtil.showRoundImage(getContext(), url, imUer, R.drawable.ico_default_user, true);
        tvLable.setText(getString(R.string.text_lable, label));
        sexName(name, sex);
        BeUser user = UserController.getInstance().getUser();
        tvClassNum.setText(classNum);
        if (StringUtil.isEmpty(user.getLogoUrl()) || StringUtil.sameStr("-1", user.getLogoUrl())) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            PicassoUtil.showNoneImage(getContext(), user.getLogoUrl(), imgGroupIcon, R.drawable.ico_default, false);
            if (!StringUtil.sameStr("-1", user.getOrglName())) {
                tvGroupName.setText(user.getOrglName());
            } else {
                tvGroupName.setText("");
            }
        }
    }

    /*修改名字性别*/
    private void sexName(String name, boolean sex) {
        tvName.setText(name);
        // A true sex value puts the boy icon at the right end of the name; false puts the girl
        // icon there.
        if (sex) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_boy, 0);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_girl, 0);
        }
    }

    /**
     * 检测手机是否被禁止使用拍照和录像权限组
     *
     * @return
     */
    public boolean cameraIsCanUse() {
        // Tests the camera by opening the default camera and writing its own parameters back. Any
        // exception is reported to analytics and gives false. The camera is released afterwards so
        // the scanner can open it; a failing release still returns the result found so far.
        boolean isCanUse = true;
        android.hardware.Camera mCamera = null;
        try {
            mCamera = android.hardware.Camera.open();
            android.hardware.Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            MobclickAgent.reportError(getActivity(), "二维码扫描出现的异常（open()）：  " + e);
            isCanUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                MobclickAgent.reportError(getActivity(), "二维码扫描出现的异常（release()）：  " + e);
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /*检测权限*/
    private void requestPermission() {
        if (cameraIsCanUse()) {
            DjhJumpUtil.getInstance().startBaseActivity(getActivity(), ZxingActivity.class);
        } else {
            ToastUtil.showToast(getContext(), "您已禁止拍照和录像权限，请手动打开");
        }
    }

    /**
     * Requests the month's lessons for the user and monthNum. On flag 1 it clears lessonMonth and
     * refills it, leaving it empty if parsing returns null, then refreshItem reruns the renderer.
     * Any other flag shows the server message.
     */
    private void httpMonth() {
        RequestUtill.getInstance().httpLessonsMonth(getContext(), new ResultCallback() {//请求月课程表
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    ArrayList<BeLesson> temp = (ArrayList<BeLesson>) json.parsingListArray(new GsonType<List<BeLesson>>() {
                    });
                    lessonMonth.clear();
                    if (temp != null) {
                        lessonMonth.addAll(temp);
                    }
                    calendar.refreshItem();
                } else {
                    ToastUtil.showToast(getContext(), json.getMsg());
                }
            }
        }, UserController.getInstance().getUserId(), monthNum + "");
    }

    /**
     * Sends the adapter's time string and weekNum. On success, StudentUtil.beLessonTObeWeek
     * converts the lessons into week items for weekView.refreshItem.
     */
    private void httpWeek(String strTime) {
        RequestUtill.getInstance().httpLessonWeek(getContext(), new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(getContext(), ErrorCode.error(e));
            }

            @Override
            public void onResponse(String data) {
                dismissfxDialog();
                HeadJson json = new HeadJson(data);
                if (json.getFlag() == 1) {
                    ArrayList<BeLesson> temp = (ArrayList<BeLesson>) json.parsingListArray(new GsonType<List<BeLesson>>() {
                    });
                    //更改上课日期
                    if (weekView != null)
                        weekView.refreshItem(StudentUtil.beLessonTObeWeek(temp));
                } else {
                    ToastUtil.showToast(getContext(), json.getMsg());
                }
            }
        }, UserController.getInstance().getUserId(), strTime, weekNum + "");
    }

    /*是否为前台*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the month lessons each time the fragment is shown again; the calendar check
        // skips this before the view exists.
        if (!hidden)
            if (calendar != null) {
                httpMonth();
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the name and gender icon from the cached user each time the fragment resumes.
        BeUser user = UserController.getInstance().getUser();
        sexName(user.getRealName(), StringUtil.isSex(user.getSex()));
    }
}
