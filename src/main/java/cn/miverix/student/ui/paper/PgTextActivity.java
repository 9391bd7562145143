/*
 * Shows a graded text answer with each marked passage coloured red; tapping inside a passage opens
 * a read-only dialog with its grading note. Each note's noteX is treated as a character offset
 * into the answer and noteY as a length, both for the red spans and for the tap test in
 * downContent. The score comes from the passed BePgObj. An audio button appears when there is an
 * overall audio URL, and tapping it downloads and toggles playback. initView reads bePgObj
 * directly, so the extra must be supplied.
 */
package cn.miverix.student.ui.paper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.DownloadFile;
import cn.miverix.student.http.OnDownload;
import cn.miverix.student.http.bean.BeDownFile;
import cn.miverix.student.ui.paper.bean.BePgContent;
import cn.miverix.student.ui.paper.bean.BePgObj;
import cn.miverix.student.view.TextPage;

import com.fxtx.framework.lamemp3.AudioListener;
import com.fxtx.framework.lamemp3.Mp3Audio;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.dialog.FxDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 文本批改页面 加重点批改内容 需要 BePgObj，通过 Constant.bundle_obj 传入
 */

public class PgTextActivity extends FxActivity {

    private RelativeLayout re_voice;
    private TextPage mPgtext;
    private ImageView voice;
    private Mp3Audio mp3Audio;
    private TextView over;

    private FxDialog fxDialog;

    private BePgObj bePgObj;

    private EditText etContent;

    /**
     * Notes in the order the object gives them; downContent searches them first to last.
     */
    public List<BePgContent> pgContentList = new ArrayList<BePgContent>();

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.voice:
                    downLoadMp3();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle("批改详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pg_text);

        findViewId();

        bePgObj = (BePgObj) getIntent().getSerializableExtra(Constant.bundle_obj);

        // 文本
        mPgtext = (TextPage) getView(R.id.pg_tv);
        // 显示文本内容
        mPgtext.setText(bePgObj.getAnswer());
        // Only downContent acts on what TextPage reports; the other callbacks are empty.
        mPgtext.regisInterface(this, listener);

        // 分数
        over.setText(Html.fromHtml(getString(R.string.html_tv_score, bePgObj.getScore())));
        over.setTextSize(14);

        if (!StringUtil.isEmpty(bePgObj.getAudioUrl())) {
            // 音频
            re_voice.setVisibility(View.VISIBLE);
        }
        if (bePgObj.getList() != null && bePgObj.getList().size() > 0) {
            pgContentList.addAll(bePgObj.getList());
            // Replaces the plain text set above only when notes exist. Example: noteX 10 and noteY
            // 4 colour characters 10 to 13, since the span end 14 is exclusive.
            SpannableString contentInsert = new SpannableString(bePgObj.getAnswer());
            for (BePgContent obj : pgContentList) {
                contentInsert.setSpan(new ForegroundColorSpan(Color.parseColor("#E32425")), (int) obj.getNoteX(),
                        (int) (obj.getNoteX() + obj.getNoteY()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mPgtext.setText(contentInsert);
        }

        initDiaLog();

        mp3Audio = new Mp3Audio(context, audioListener);
    }

    private void findViewId() {
        over = (TextView) this.getView(R.id.over);
        voice = (ImageView) this.getView(R.id.voice);
        re_voice = (RelativeLayout) this.getView(R.id.re_voice);
        voice.setOnClickListener(onClick);
    }

    private void downLoadMp3() {
        // Each tap downloads again before toggling; a tap while playing stops, otherwise the
        // downloaded file starts.
        BeDownFile beDownFile = new BeDownFile("-1",
                5, bePgObj.getAudioUrl(), "录音");

        new DownloadFile(this, beDownFile, false, new OnDownload() {
            @Override
            public void onDownload(String obj) {
                if (mp3Audio != null) {

                    if (mp3Audio.isPlayer()) {
                        mp3Audio.stopAudio();
                    } else {
                        mp3Audio.startAudio(obj);
                    }
                }
            }
        });

    }

    TextPage.PgInterface listener = new TextPage.PgInterface() {

        @Override
        public void selectContent(String text, int start, int end) {

        }

        @Override
        public void moveContent(int index) {
        }

        @Override
        public void downContent(int index) {
            // Both ends are inclusive, so with noteX 10 and noteY 4 indexes 10 through 14 match,
            // one past the red span; the first matching note is shown.
            for (BePgContent beContent : pgContentList) {
                if (index >= beContent.getNoteX()
                        && index <= beContent.getNoteX() + beContent.getNoteY()) {

                    fxDialog.setTitle(R.string.prompt);
                    etContent.setText(beContent.getContent());
                    etContent.setFocusable(false);
                    fxDialog.show();
                    break;
                }
            }
        }
    };

    /**
     * Markup wrapped around each marked passage by insertTab.
     */
    private String strStart = "<font color='#E32425'>";
    private String strEnd = "</font>";

    // 字段修改 加标签
    public String insertTab(String str, List<BePgContent> list) {
        // num is the markup length inserted so far, added to each start because earlier tags shift
        // later offsets. Example: each tag adds 29 characters, so a second note at 20 is inserted
        // at 49. Notes must come in ascending, non-overlapping order or the substrings misalign or
        // throw.
        int num = 0;
        if (list != null && list.size() > 0) {
            for (BePgContent obj : list) {
                // 起始位置
                int insertPoint = (int) obj.getNoteX() + num;
                // 截取字符串长度
                int len = (int) obj.getNoteY();
                str = str.substring(0, insertPoint) + strStart
                        + str.substring(insertPoint, insertPoint + len)
                        + strEnd + str.substring(insertPoint + len);
                num += strStart.length() + strEnd.length();
            }
        }
        return str;
    }

    // 编辑文本
    public void initDiaLog() {
        // Button handlers are empty; the dialog only shows a note's text, made read-only in
        // downContent.
        fxDialog = new FxDialog(context, R.layout.dialog1) {

            @Override
            public void onRightBtn(int bt) {

            }

            @Override
            public void onLeftBtn(int bt) {

            }

        };
        fxDialog.setCanceledOnTouchOutside(false);
        fxDialog.getLeftButton().setBackgroundColor(
                getResources().getColor(R.color.app_bg));
        fxDialog.setRightAndLeftBtnColor(getResources().getColor(R.color.white));
        fxDialog.setRightBtnHide(View.GONE);
        fxDialog.setLeftBtnText(R.string.btn_on);
        fxDialog.getPanelView().setBackgroundResource(R.drawable.sp_edit);
        // etContent lives in the dialog panel, so it is found there after inflating.
        LayoutInflater.from(context).inflate(R.layout.item_edittext, fxDialog.getPanelView());
        etContent = (EditText) fxDialog.getPanelView().findViewById(R.id.ed_content);
    }

    AudioListener audioListener = new AudioListener() {

        @Override
        public void paushAudio() {

        }

        @Override
        public void onRecorderStop() {

        }

        @Override
        public void onRecorderStart() {

        }

        @Override
        public void onPlayStop() {
            // Icon swaps follow playback start and stop.
            voice.setImageResource(R.drawable.ico_mp3_b);
        }

        @Override
        public void onPlayStart() {
            voice.setImageResource(R.drawable.ico_mp3_t);
        }

        @Override
        public void onError(String errString) {
        }

        @Override
        public void onDuration(int duration) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so it does not go on after the activity is gone.
        if (mp3Audio != null && mp3Audio.isPlayer()) {
            mp3Audio.stopAudio();
        }
    }
}
