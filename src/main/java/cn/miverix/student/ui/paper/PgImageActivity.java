/*
 * Shows a graded image answer. Glide loads the answer image, the activity scales it to fit the
 * screen, and for graded work it overlays tag markers from the grading notes, shows the score and
 * an audio button. The load callback sets simpleSize and fills rectViewList with hit rectangles in
 * image pixels. onPictrueTagClick later divides a tapped tag's position by the same simpleSize to
 * find the note and show its text in a read-only dialog. findViewId must run before the image
 * arrives, because the fit uses the screen size it reads.
 */
package cn.miverix.student.ui.paper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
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
import cn.miverix.student.ui.paper.view.PictureTagLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.fxtx.framework.lamemp3.AudioListener;
import com.fxtx.framework.lamemp3.Mp3Audio;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.dialog.FxDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @---图片批改详情--------
 */
public class PgImageActivity extends FxActivity implements PictureTagLayout.PictureTagClickListener {

    private PictureTagLayout pictureTagLayout;
    private TextView tvNull, over;
    private Boolean canMove = false;
    /**
     * Decoded from a drawable only so that its width and height can size each note's hit
     * rectangle; this class does not draw it.
     */
    private Bitmap bitmap;
    /**
     * Ratio from image pixels to on-screen pixels, set once when the image loads and used both to
     * place tags and to map taps back.
     */
    private float simpleSize = 1.0f;
    private int screenWith, screenHeight;
    /**
     * Hit rectangles in unscaled image coordinates, each carrying a note's text and audio URL;
     * filled only on the graded path and searched first to last.
     */
    private List<BePgContent> rectViewList = new ArrayList<BePgContent>();
    private Mp3Audio mp3Audio;
    private RelativeLayout re_voice;
    private EditText etContent;
    private String detailId;
    private BePgObj pgObj;
    FxDialog fxDialog;
    private ImageView voice;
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
    protected void initView() {
        setContentView(R.layout.activity_pg_img);
        findViewId();
        // Must be decoded before the load starts, since the ready callback reads its size for
        // every note.
        bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.psj_1);
        pgObj = (BePgObj) getIntent().getSerializableExtra(Constant.bundle_obj);
        // A missing extra falls back to an empty object so the getter calls below do not throw.
        if (pgObj == null) {
            pgObj = new BePgObj();
        }
        // Dismissed by either the failure listener or the ready callback.
        showfxDialog();
        Glide.with(this).load(pgObj.getAnswer()).asBitmap()
                .listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model,
                                                   Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide go on to hand the bitmap to the SimpleTarget
                        // below, where the real work happens.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<Bitmap> target, boolean isFirstResource) {
                        dismissfxDialog();
                        if (tvNull != null) {
                            tvNull.setVisibility(View.VISIBLE);
                            tvNull.setText("图片加载错误");
                        }
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                dismissfxDialog();
                if (resource != null) {
                    int with = resource.getWidth();
                    int height = resource.getHeight();
                    // Takes the smaller of the two fit ratios so the whole image fits with its
                    // aspect kept. Example: on a 1080x1920 screen a 2160x3000 image gives 0.5 by
                    // width and 0.64 by height, so simpleSize is 0.5 and the layout becomes
                    // 1080x1500.
                    if (screenWith / (float) with <= screenHeight / (float) height) {
                        simpleSize = screenWith / (float) with;
                    } else {
                        simpleSize = screenHeight / (float) height;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pictureTagLayout
                            .getLayoutParams();
                    params.height = (int) (height * simpleSize);
                    params.width = (int) (with * simpleSize);
                    pictureTagLayout.setLayoutParams(params);
                    // The image becomes the layout's background, so tags added to the layout are
                    // drawn over it.
                    pictureTagLayout.setBackgroundDrawable(new BitmapDrawable(
                            resource));
                    // Any annState other than the string "0", null included, takes the graded
                    // path: score, optional audio button, tags.
                    if (!("0".equals(pgObj.getAnnState()))) {
                        over.setText(Html.fromHtml(getString(R.string.html_tv_score, pgObj.getScore())));
                        over.setTextSize(14);
                        if (!StringUtil.isEmpty(pgObj.getAudioUrl())) {
                            re_voice.setVisibility(View.VISIBLE);
                        }
                        pictureTagLayout.setCanTouch(false);
                        if (pgObj.getList() != null &&
                                pgObj.getList().size() > 0) {
                            for (BePgContent obj : pgObj
                                    .getList()) {
                                float x = obj.getNoteX();
                                float y = obj.getNoteY();
                                // Tags are placed in screen pixels (note times simpleSize), while
                                // the rectangle stored below stays in image pixels. Example: note
                                // (400, 600) at scale 0.5 puts the tag at (200, 300).
                                pictureTagLayout.addTagItem(
                                        (int) (simpleSize * x),
                                        (int) (simpleSize * y));
                                // 矩形
                                BePgContent bePgContent = new BePgContent(
                                        new Rect((int) x, (int) y, (int) (x + bitmap.getWidth()), (int) (y + bitmap.getHeight())));
                                // Only the text and audio URL are copied; the new entry's
                                // rectangle starts at the note point and is sized by the drawable
                                // bitmap.
                                bePgContent.setContent(obj.getContent());
                                bePgContent.setAudioUrl(obj.getAudioUrl());
                                rectViewList.add(bePgContent);
                            }
                        }
                    }

                } else {
                    tvNull.setVisibility(View.VISIBLE);
                    tvNull.setText("图片加载错误");
                }
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        });
        // The dialog and etContent are needed only when a tag is tapped, so building them after
        // the load starts is enough.
        creatFxdialog();
        detailId = pgObj.getDetailId();

        mp3Audio = new Mp3Audio(context, audioListener);
    }

    private void creatFxdialog() {
        // Both button handlers are empty; the dialog only displays a note's text.
        fxDialog = new FxDialog(context, R.layout.dialog1) {

            @Override
            public void onRightBtn(int flag) {

            }

            @Override
            public void onLeftBtn(int flag) {

            }
        };
        fxDialog.setCanceledOnTouchOutside(false);
        fxDialog.getLeftButton().setBackgroundColor(
                getResources().getColor(R.color.app_bg));
        fxDialog.setRightAndLeftBtnColor(getResources().getColor(R.color.white));
        fxDialog.setRightBtnHide(View.GONE);
        fxDialog.setLeftBtnText(R.string.btn_on);
        fxDialog.getPanelView().setBackgroundResource(R.drawable.sp_edit);
        // The edit-text layout is inflated into the dialog's panel, so etContent must be looked up
        // there, not in the activity view.
        LayoutInflater.from(context).inflate(R.layout.item_edittext, fxDialog.getPanelView());
        etContent = (EditText) fxDialog.getPanelView().findViewById(R.id.ed_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setfxTtitle("批改详情");
        onBackText();
    }

    private void findViewId() {
        pictureTagLayout = (PictureTagLayout) this.getView(R.id.pictaglayout);
        pictureTagLayout.setPictureTagClickListener(this);
        // Screen pixels read here are what the image is fitted to.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWith = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tvNull = (TextView) this.getView(R.id.tv_null);
        over = (TextView) this.getView(R.id.over);
        voice = (ImageView) this.getView(R.id.voice);
        re_voice = (RelativeLayout) this.getView(R.id.re_voice);
        voice.setOnClickListener(onClick);
    }

    @Override
    public void onPictrueTagClick(Rect rect) {
        // Maps the tag's top-left back to image pixels and nudges it 5 pixels inward so it lands
        // inside the rectangle stored at the note point. Example: tag left 200 at scale 0.5 gives
        // x 405, inside a rectangle starting at 400.
        int x = ((int) (rect.left / simpleSize)) + 5;
        int y = ((int) (rect.top / simpleSize)) + 5;
        for (int i = 0; i < rectViewList.size(); i++) {
            BePgContent rectView = rectViewList.get(i);
            // The first containing rectangle wins; overlapping later notes are not reached.
            if (rectView.getRect().contains(x, y)) {
                etContent.setText(rectView.getContent());
                // Not focusable, so the note cannot be edited from the dialog.
                etContent.setFocusable(false);
                fxDialog.setObj(rectView);
                fxDialog.show();
                break;
            }
        }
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
            // The voice icon swaps between two drawables to follow playback start and stop.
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

    private void downLoadMp3() {
        // Every tap runs the download first; its callback passes the resulting string straight to
        // startAudio as the source.
        BeDownFile beDownFile = new BeDownFile("-1",
                5, pgObj.getAudioUrl(), "录音");

        new DownloadFile(this, beDownFile, false, new OnDownload() {
            @Override
            public void onDownload(String obj) {
                if (mp3Audio != null) {

                    // The same button toggles: a tap while playing stops, otherwise the downloaded
                    // file starts.
                    if (mp3Audio.isPlayer()) {
                        mp3Audio.stopAudio();
                    } else {
                        mp3Audio.startAudio(obj);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so it does not go on after the activity is gone.
        if (mp3Audio != null && mp3Audio.isPlayer()) {
            mp3Audio.stopAudio();
        }
    }

}
