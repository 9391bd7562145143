// Stand-in for the maker's framework (com.fxtx.framework): a confirm dialog built in code (title, message, panel, left/right buttons).
package com.fxtx.framework.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FxDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle, tvMessage;
    private LinearLayout panel;
    private Button btnLeft, btnRight;

    public FxDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setText("提示");
        tvMessage = new TextView(context);
        tvMessage.setPadding(0, pad, 0, pad);
        tvMessage.setVisibility(View.GONE);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        btnLeft = addButton(bar, "取消");
        btnRight = addButton(bar, "确定");
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(panel);
        root.addView(bar);
        setContentView(root);
    }

    /** The given layout is inflated into the panel. */
    public FxDialog(Context context, int layout) {
        this(context);
        LayoutInflater.from(context).inflate(layout, panel);
    }

    private Button addButton(LinearLayout bar, String text) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(this);
        bar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == btnLeft) {
            onLeftBtn(0);
        } else {
            onRightBtn(1);
        }
    }

    public abstract void onLeftBtn(int flag);

    public abstract void onRightBtn(int flag);

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getText(resId));
    }

    public void setLeftBtnText(int resId) {
        btnLeft.setText(resId);
    }

    public void setRightAndLeftBtnColor(int color) {
        btnLeft.setTextColor(color);
        btnRight.setTextColor(color);
    }

    public void setRightBtnHide(int visibility) {
        btnRight.setVisibility(visibility);
    }

    public Button getLeftButton() {
        return btnLeft;
    }

    public Button getRightButton() {
        return btnRight;
    }

    public LinearLayout getPanelView() {
        return panel;
    }

    /** The shown object; nothing here reads it back. */
    public void setObj(Object obj) {
    }
}
