/*
 * Handles rotation itself so the page stays loaded, toggling the toolbar inherited from
 * WebActivity; any other orientation value changes nothing, so the toolbar keeps its last
 * visibility.
 */
package cn.miverix.student.ui;

import android.content.res.Configuration;
import android.view.View;

public class FileWebActivity extends WebActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 这段是监听横屏和竖屏,当竖屏时显示标题,横屏时隐藏标题
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            toolbar.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            toolbar.setVisibility(View.GONE);
        }
    }
}
