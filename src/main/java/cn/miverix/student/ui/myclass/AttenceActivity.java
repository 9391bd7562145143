/*
 * Hosts a single FrClassOrOpinion fragment in the container, giving it the whole intent extras
 * bundle as arguments, and picks the screen title from the int extra under Constant.bundle_id.
 * When that extra is 102, each restart of the activity calls initRestartHttp on the fragment.
 */
package cn.miverix.student.ui.myclass;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;

import com.fxtx.framework.ui.FxActivity;

/******************************************************************************
 * 描述：出勤详情与课堂意见
 ******************************************************************************/
public class AttenceActivity extends FxActivity {

    private FrClassOrOpinion frClassOrOpinion;

    private int type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_attence);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        frClassOrOpinion = new FrClassOrOpinion();
        // A missing extra falls back to 100, which selects the class_attence title.
        type = getIntent().getIntExtra(Constant.bundle_id, 100);
        frClassOrOpinion.setArguments(getIntent().getExtras());
        transaction.replace(R.id.container, frClassOrOpinion);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        // type is assigned in initView, so it holds the intent value here only if the base class
        // runs initView inside super.onCreate; values other than 100, 101 and 102 leave the title
        // unset.
        if (type == 100)
            setfxTtitle(R.string.class_attence);
        else if (type == 102)
            setfxTtitle(R.string.tv_opinion);
        else if (type == 101)
            setfxTtitle(R.string.my_opioion_class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (type == 102 && frClassOrOpinion != null) {
            frClassOrOpinion.initRestartHttp();
        }
    }
}
