/*
 * Shows one class's details as up to three tabs (lessons, album and students). Each tab is a
 * fragment built only if the matching flag in the user's auth record is set, and each receives the
 * class id from the intent. initFragment creates the allowed fragments, reveals their radio
 * buttons and attaches one of them. After that, the radio group calls switchContent, which hides
 * the current fragment and adds or shows the chosen one. The lesson fragment reports the class
 * record back through OnClassDetails, which fills the header title, lesson text and progress view.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.album.FrAlbum;
import cn.miverix.student.ui.login.bean.BeUserAuth;
import cn.miverix.student.ui.myclass.bean.BeClass;

import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.ui.FxFragment;
import com.fxtx.framework.widgets.TasksCompletedView;

public class ClassDetailsActivity extends FxActivity {

    private TasksCompletedView tTask;
    private TextView tvTitle;
    private TextView tvMsg;

    private FrLesson frLesson;
    private FrAlbum frAlbum;
    private FrStudent frStudent;
    private RadioGroup group;
    private RadioButton rbLesson;
    private RadioButton rbPhoto;
    private RadioButton rbStudent;
    private String classId;
    private BeClass beClass;
    /**
     * Captured when the activity object is constructed, before onCreate runs.
     */
    private BeUserAuth userAuth = UserController.getInstance().getUserAuth();
    /**
     * The fragment currently visible in tab_fragment; switchContent compares against it so a tap
     * on the tab already shown does nothing.
     */
    private FxFragment currentFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_class_details);
        tTask = (TasksCompletedView) getView(R.id.vTask);
        tvTitle = (TextView) getView(R.id.tvTitle);
        tvMsg = (TextView) getView(R.id.tvMsg);
        group = (RadioGroup) getView(R.id.radiogroup);
        rbLesson = (RadioButton) getView(R.id.rdLesson);
        rbPhoto = (RadioButton) getView(R.id.rdPhoto);
        rbStudent = (RadioButton) getView(R.id.rdStudent);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdLesson:
                        switchContent(currentFragment, frLesson);
                        break;
                    case R.id.rdPhoto:
                        switchContent(currentFragment, frAlbum);
                        break;
                    case R.id.rdStudent:
                        switchContent(currentFragment, frStudent);
                        break;
                }
            }
        });
    }

    public void switchContent(FxFragment from, FxFragment to) {
        // currentFragment is updated before the transaction. The first fragment was attached by
        // replace in initFragment, so it counts as added, and switching back to it takes the show
        // branch.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                ft.hide(from).add(R.id.tab_fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    public void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.bundle_id, classId);
        // The three checks run in this order and each one overwrites currentFragment, so the first
        // tab shown is lessons if allowed, else album, else students. For example, a user with
        // isAttend and isAlbum but not isClass starts on the album.
        if (userAuth.isAttend) {
            frStudent = new FrStudent();
            frStudent.setArguments(bundle);
            currentFragment = frStudent;
            rbStudent.setVisibility(View.VISIBLE);
        }
        if (userAuth.isAlbum) {
            frAlbum = new FrAlbum();
            frAlbum.setArguments(bundle);
            currentFragment = frAlbum;
            rbPhoto.setVisibility(View.VISIBLE);
        }
        if (userAuth.isClass) {
            frLesson = new FrLesson();
            frLesson.setOnClassDetails(onClassDetails);
            frLesson.setArguments(bundle);
            currentFragment = frLesson;
            rbLesson.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // With none of the three flags set, nothing is attached and the content area stays empty.
        if (currentFragment != null) {
            ft.replace(R.id.tab_fragment, currentFragment).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.class_details);
        // classId is read before initFragment because the bundle built there carries it to every
        // fragment.
        classId = getIntent().getStringExtra(Constant.bundle_id);
        initFragment();
    }

    /**
     * 本类接口
     */
    public interface OnClassDetails {
        /**
         * Receives the class record from the lesson fragment, which is handed this callback
         * through setOnClassDetails.
         */
        void initClassDetails(BeClass beClass);
    }

    /**
     * 监听  接口实现类
     */
    OnClassDetails onClassDetails = new OnClassDetails() {
        @Override
        public void initClassDetails(BeClass beClass) {
            // A null record is ignored; otherwise it is stored in beClass and fills the header.
            if (beClass != null) {
                ClassDetailsActivity.this.beClass = beClass;
                tvTitle.setText(beClass.getClassName());
                tvMsg.setText(getString(R.string.tv_lesson,
                        beClass.getOverLesson(), beClass.getCountLesson()));
                // Progress is overLesson divided by countLesson, computed in double and truncated
                // to int, so 3 of 12 lessons gives 0.25 × 100 = 25.
                tTask.setProgress((int) ((double) beClass.getOverLesson() / beClass.getCountLesson() * 100));
            }
        }
    };

}
