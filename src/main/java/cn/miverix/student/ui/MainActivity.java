/*
 * Hosts the home and function tabs in one container and swaps fragments when the radio group
 * selection changes. onCreate builds both fragments, registers FrFunction with BadgeController so
 * badge refreshes reach it, and shows FrIndex first. switchContent adds a fragment on first use
 * and afterwards only hides and shows, so each fragment keeps its state.
 */
package cn.miverix.student.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.miverix.student.R;
import cn.miverix.student.controller.BadgeController;
import cn.miverix.student.ui.function.FrFunction;
import cn.miverix.student.ui.index.FrIndex;

import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.ui.FxFragment;

/**
 * 主页：首页、功能
 */
public class MainActivity extends FxActivity {
    private FrIndex frIndex;
    private FrFunction frFunction;
    private FxFragment currentFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        RadioGroup group = (RadioGroup) getView(R.id.main_group);
        // The listener reads frIndex and frFunction only when a button is checked, so they need to
        // exist only by the first selection.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_index:
                        switchContent(currentFragment, frIndex);
                        break;
                    case R.id.rb_function:
                        switchContent(currentFragment, frFunction);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frIndex = new FrIndex();
        frFunction = new FrFunction();
        // Passing this activity is fine because init keeps only its application context.
        BadgeController.getInstance().init(this, frFunction);
        currentFragment = frIndex;
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_fragment, frIndex).commit();
    }

    public void switchContent(FxFragment from, FxFragment to) {
        // Selecting the current tab again does nothing.
        if (currentFragment != to) {
            // currentFragment is updated before the transaction, so the next switch hides the
            // right fragment.
            currentFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.tab_fragment, to).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
        }
    }
}
