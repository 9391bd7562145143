/*
 * Renders the student's typed wrong-question text into a PNG image, uploads that image, and
 * returns the server's image URL to the caller as the activity result. The file path arrives in
 * the launching intent and is used three ways: as the render target, as the upload source, and as
 * the file deleted after a successful upload. The submit button checks that the text is not blank,
 * then asks for confirmation. On confirm, it shows the loading dialog and starts WriteImageTask
 * off the main thread. The task's outcome is posted to the handler, which either calls httpData to
 * upload or reports a storage failure.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.bean.BeImage;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.util.BaseUtil;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileOutputStream;

/**
 *
 *   错题上传 文字上传
 */
public class TextQuesActivity extends FxActivity {

    private EditText text;
    /**
     * Output file for the rendered image, read from the intent extra Constant.bundle_obj; the same
     * key carries the uploaded URL back in the result intent.
     */
    private String path;
    /**
     * Trimmed text captured at the latest submit; the confirm callback reads this field when
     * pressed, so it renders the most recent text.
     */
    private String content;
    /**
     * Created on the first valid submit and reused afterwards, so repeated submits share one
     * dialog instance.
     */
    private FxDialog dia ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfxTtitle(R.string.textquest);

        onBackText();
        onRightBtn(R.drawable.ico_updata, R.string.tv_submit);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_textques);

        text = (EditText) getView(R.id.et_opinion);
        path = getIntent().getStringExtra(Constant.bundle_obj);
    }


    @Override
    public void onRightBtnClick(View view) {

        // Trimming makes whitespace-only input count as empty, so it gets the prompt toast instead
        // of a blank image.
        content = text.getText().toString().trim();

        if (StringUtil.isEmpty(content)){
            ToastUtil.showToast(context, R.string.input_text_quest);
        }else {

            if(dia == null){
             dia=   new FxDialog(context) {
                    @Override
                    public void onRightBtn(int floag) {
                        showfxDialog();

                        // The screen width in pixels becomes the wrap width of the text layout and
                        // therefore the width of the generated image; arguments are path then
                        // text, matching the task's params order.
                        new WriteImageTask(BaseUtil.getWidthPixels(context)).execute(path, content);

                    }

                    @Override
                    public void onLeftBtn(int floag) {

                    }
                };

            }

            dia.setTitle(R.string.textquest_op);
            // The check avoids calling show on a dialog that is already visible.
            if(!dia.isShowing())dia.show();

        }
    }

    /**
     * Created in a field initializer on the activity, so messages are handled on the main thread;
     * what 1 means the image was written, and any other value means failure, which hides the
     * loading dialog and shows a storage-space message.
     */
    private Handler handler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if(msg.what == 1){

                httpData();

            }else{
                dismissfxDialog();

                ToastUtil.showToast(context,"文本数据存储失败，请检查手机存储空间");

            }

        }


    };

    /**
     * 写文字到图片
     */
    class WriteImageTask extends AsyncTask<String, Boolean, Boolean> {

        /**
         * Pixel width used to wrap the text and size the bitmap.
         */
        private int width;

       WriteImageTask(int width){
            this.width = width;

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the output path and params[1] the text; the boolean result goes to
            // onPostExecute.
            return writeImage(params[0], params[1]);

        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // onPostExecute runs on the main thread and forwards the outcome to the handler as 1
            // or -1.
            if(aBoolean){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(-1);

            }


        }

        /**
         * Lays out the text in black 40 px type wrapped at width, draws it into a new bitmap and
         * writes it as PNG to path; any exception during layout, allocation or writing is logged
         * and turns into false.
         */
        public boolean writeImage(String path,String data) {

            try {

                TextPaint textPaint = new TextPaint();
                textPaint.setARGB(0xff, 0x00, 0x00, 0x00);
                textPaint.setTextSize(40); //单位是PX
                // Line spacing multiplier 1.0 with no extra spacing; lines break wherever the text
                // would exceed width.
                StaticLayout sl = new StaticLayout(data, textPaint, width,
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                Canvas c=new Canvas();
                c.translate(40, 40);
                sl.draw(c);

                // A short note of a few lines lays out shorter than 500 px, so the bitmap is
                // padded to 500 px tall; only longer text sets the height from the layout.
                int height = sl.getHeight();
                if (height < 500) {
                    height = 500;
                }

                Bitmap image = Bitmap.createBitmap(sl.getWidth(), height,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(image);
                sl.draw(canvas);

                FileOutputStream fos = new FileOutputStream(path);
                try {
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                } finally {
                    // The stream is closed even if compress throws; the exception then reaches the
                    // outer catch and the method returns false.
                    fos.close();
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();


            }
            return false;

        }
    }

    @Override
    public void httpData() {
        super.httpData();

        // Uploads the file at path together with the current user's id; both callbacks hide the
        // loading dialog first.
        RequestUtill.getInstance().uploadPaperImageFile(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);

                if(json.getFlag() == 1){
                    BeImage image = json.parsingObject(BeImage.class);
                    if(image != null){

                        // The local image is removed only after a successful parse; on an error or
                        // failed flag, the file stays on disk.
                        if(!StringUtil.isEmpty(path)){
                            new File(path).delete();
                        }
                        String imageurl = image.getOriginalUrl();

                        Intent intent = new Intent();

                        // The caller gets the original-size image URL under the same key it used
                        // to pass in the path.
                        intent.putExtra(Constant.bundle_obj,imageurl);
                        setResult(RESULT_OK,intent);

                        finishActivity();

                    }
                    else{
                        ToastUtil.showToast(context,"服务器错误");
                    }
                }
                else{
                    ToastUtil.showToast(context, json.getMsg());
                }

            }
        }, new File(path), UserController.getInstance().getUserId());



    }
}
