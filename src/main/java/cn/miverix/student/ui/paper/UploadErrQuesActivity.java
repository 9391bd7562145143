/*
 * Lets the student photograph up to two question-stem images and one answer image, upload them,
 * and then register the wrong question using the cid and qid from the intent. takePhoto records
 * the intended file path and launches the camera with request code 5005, 5006 or 5007.
 * onActivityResult then shows the photo and its delete button, or clears the path if the capture
 * did not succeed. Submitting, either from the toolbar after a confirm dialog or directly from
 * tv_go_errbook, needs at least one stem image. uploadImage sends every filled slot through
 * NoticeFileUpdate. Its saveFile callback copies the returned URLs into firstStem, secondStem and
 * imageurl, and httpSubmit runs only when every photographed slot got a URL. On success, the
 * screen opens the wrong-question list and finishes.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.NoticeFileUpdate;
import cn.miverix.student.http.OnNoticeFileUpdate;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.album.bean.BePhoto;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.image.util.ImageUtil;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.util.BaseUtil;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传错题
 *
 */

public class UploadErrQuesActivity extends FxActivity {

    /**
     * imageView1 and imageView2 are the stem slots and imageView3 the answer slot; each iv_delete
     * view clears the slot with the same number.
     */
    private ImageView  imageView1, imageView2, imageView3,iv_delete_1,iv_delete_2,iv_delete_3 ;

    private TextView tv_upload_myAnswer,tv_go_errbook;

    /**
     * path and imagename are reset by every takePhoto call; imageurl holds the answer image's
     * server URL after upload.
     */
    private String path,imagename,imageurl;

    /**
     * Full local path of each slot's photo; null or empty means the slot has no image, and that is
     * what the stem check and getPhoto test.
     */
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;

    /**
     * Read from the "_cid" and "_qid" extras and passed unchanged to the submit request.
     */
    private String cid,qid;

    /**
     * Server URLs of the two stem images, set by saveFile after upload and sent by httpSubmit.
     */
    private String firstStem,secondStem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfxTtitle(R.string.wrong_upload_errQues);

        onBackText();
        onRightBtn(R.drawable.ico_updata, R.string.tv_submit);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_upload_err_ques);

        cid = getIntent().getStringExtra("_cid");
        qid = getIntent().getStringExtra("_qid");


        imageView1 = (ImageView) getView(R.id.iv_upload_errQues1);
        imageView2 = (ImageView) getView(R.id.iv_upload_errQues2);
        imageView3 = (ImageView) getView(R.id.iv_upload_myanswer);

        iv_delete_1= (ImageView) getView(R.id.iv_delete_img1);
        iv_delete_2= (ImageView) getView(R.id.iv_delete_img2);
        iv_delete_3= (ImageView) getView(R.id.iv_delete_img3);

        tv_upload_myAnswer = (TextView) getView(R.id.tv_upload_myAnswer);
        tv_go_errbook = (TextView) getView(R.id.tv_upload_go_errbook);

        imageView1.setOnClickListener(onClick);
        imageView2.setOnClickListener(onClick);
        imageView3.setOnClickListener(onClick);
        tv_upload_myAnswer.setOnClickListener(onClick);
        tv_go_errbook.setOnClickListener(onClick);

        iv_delete_1.setOnClickListener(onClick);
        iv_delete_2.setOnClickListener(onClick);
        iv_delete_3.setOnClickListener(onClick);



    }
    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Clearing a stem slot empties its path, hides the delete icon, restores the
                // placeholder and clickability, and resets the height to wrap content, because
                // imgAnswer had fixed it to the photo's aspect height.
                case R.id.iv_delete_img1:
                    imgPath1 = "";
                    iv_delete_1.setVisibility(View.GONE);

                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setBackgroundResource(R.drawable.ico_w_photo);
                    imageView1.setClickable(true);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, BaseUtil.dip2px(context, 5));
                    imageView1.setLayoutParams(params);

                    break;


                case R.id.iv_delete_img2:
                    imgPath2 = "";
                    iv_delete_2.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);

                    imageView2.setBackgroundResource(R.drawable.ico_w_photo);
                    imageView2.setClickable(true);

                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(0, BaseUtil.dip2px(context, 5), 0, 0);
                    imageView2.setLayoutParams(params1);

                    break;

                // Reverses what onActivityResult does for 5007: the answer view is hidden again
                // and the answer and submit buttons reappear.
                case R.id.iv_delete_img3:

                    imgPath3 = "";
                    iv_delete_3.setVisibility(View.GONE);

                    tv_upload_myAnswer.setVisibility(View.VISIBLE);
                    tv_go_errbook.setVisibility(View.VISIBLE);

                    imageView3.setClickable(true);
                    imageView3.setVisibility(View.GONE);

                    break;


                case R.id.iv_upload_errQues1:

                    takePhoto(1);

                    break;


                case R.id.iv_upload_errQues2:

                    takePhoto(2);

                    break;


                case R.id.tv_upload_myAnswer:
                    takePhoto(3);
                    break;

                // Submits immediately, without the confirm dialog used by the toolbar button,
                // under the same at-least-one-stem rule.
                case R.id.tv_upload_go_errbook:

                    if (StringUtil.isEmpty(imgPath1)&&StringUtil.isEmpty(imgPath2)){
                        ToastUtil.showToast(context,"题干是必选项！");
                    }else {
                        showfxDialog();
                        uploadImage();
                    }



                    break;

                default:

                    break;

            }
        }
    };


    /**
     * 拍照
     */
    private void takePhoto(int index) {

        // The file name comes from the current time in milliseconds, so each shot gets a new file
        // in the user's answer-image directory.
        path = UserController.getInstance().getUserImageAnswer(this);

        imagename =  System.currentTimeMillis() + ".jpg";

        // Request codes 5005, 5006 and 5007 map to slots 1, 2 and 3 and must match
        // onActivityResult; the path is stored here because the result handler reads only this
        // field, not the returned intent.
        if (1 == index) {

            ImageUtil.takePhone(this, path, imagename, 5005);

            imgPath1 = path + imagename;


        } else if (2 == index) {

            ImageUtil.takePhone(this, path, imagename, 5006);

            imgPath2 = path + imagename;


        } else {

            ImageUtil.takePhone(this, path, imagename, 5007);

            imgPath3 = path + imagename;


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result clears that slot's path, so a cancelled shot counts neither for the stem
        // check nor for upload.
        if (resultCode == RESULT_OK) {

            if (requestCode == 5005) {
                imgAnswer(imageView1,imgPath1);
                imageView1.setClickable(false);
                iv_delete_1.setVisibility(View.VISIBLE);
            } else if (requestCode == 5006) {
                imgAnswer(imageView2, imgPath2);
                imageView2.setClickable(false);
                iv_delete_2.setVisibility(View.VISIBLE);

            } else if (requestCode == 5007) {
                imgAnswer(imageView3,imgPath3);
                imageView3.setClickable(false);
                imageView3.setVisibility(View.VISIBLE);
                iv_delete_3.setVisibility(View.VISIBLE);

                // With an answer photo present, both text buttons are hidden, so submitting is
                // left to the toolbar button.
                tv_upload_myAnswer.setVisibility(View.GONE);
                tv_go_errbook.setVisibility(View.GONE);

            }
        } else if (requestCode == 5005) {
            imgPath1 = "";
        } else if (requestCode == 5006) {
            imgPath2 = "";
        } else if (requestCode == 5007) {
            imgPath3 = "";
        }
    }

    /**
     * 旋转、压缩并显示拍摄的图片
     *
     * @param imageView
     * @param imgPath
     */
    public void imgAnswer(ImageView imageView,String imgPath) {
        // Loads the photo, rotates it by the degree ImageUtil reads from the file, saves it back
        // compressed with a 4*1024 limit, then shows it; any exception is logged and leaves the
        // view unchanged.
        try {
            Bitmap bitmap = ImageUtil.uriToBitmap(Uri.fromFile(new File(imgPath)), this);

            // 旋转角度
            int degree = ImageUtil.readPictureDegree(imgPath);
            bitmap = ImageUtil.rotaingImageView(degree, bitmap);


            //图片压缩 保存
            ImageUtil.bitmapToFile(bitmap,imgPath, 4*1024);


            int width = imageView.getMeasuredWidth();

            // Height keeps the photo's aspect ratio at the view's measured width, e.g. a 1080 px
            // wide view and a 3000×4000 bitmap give proportion 0.36 and height 1440.
            float proportion = width / (float) bitmap.getWidth();
            float height = proportion * bitmap.getHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) height);
            imageView.setLayoutParams(params);


            BitmapDrawable dr = new BitmapDrawable(bitmap);

            imageView.setBackgroundDrawable(dr);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for an empty path so uploadImage can skip that slot; objectId tags which slot
     * an upload result belongs to.
     */
    private BePhoto getPhoto(String objectId, String imgPath) {
        if (!StringUtil.isEmpty(imgPath)) {
            BePhoto photo = new BePhoto(firstStem,secondStem,imgPath);
            photo.setObjectId(objectId);

            return photo;
        }
        return null;
    }

    /**
     * 图片上传
     */
    private void uploadImage() {
        // Slots are collected in order 1, 2, 3, and only the filled ones are added.
        final ArrayList<BePhoto> photos = new ArrayList<>();
        BePhoto p1 = getPhoto("1", imgPath1);
        BePhoto p2 = getPhoto("2", imgPath2);
        BePhoto p3 = getPhoto("3", imgPath3);
        if (p1 != null) {
            photos.add(p1);
        }
        if (p2 != null) {
            photos.add(p2);
        }
        if (p3 != null) {
            photos.add(p3);
        }

        if (photos.size() == 0) {//不存在需要上传的文件，

            ToastUtil.showToast(context,"图片数据不存在");
            return;
        }

        // NoticeFileUpdate hands the uploaded photos back through saveFile; the successful
        // callback does nothing here.
        NoticeFileUpdate fileUpdate = new NoticeFileUpdate(photos, context, new OnNoticeFileUpdate() {
            @Override
            public void successful() {

            }

            @Override
            public void saveFile(ArrayList<BePhoto> list) {

                //	选择了文件  单独处理
                for (BePhoto s : list) {
                    // Results are matched to fields by the objectId tag set in getPhoto, not by
                    // list position.
                    if (StringUtil.sameStr("1", s.getObjectId())) {
                        firstStem = s.getOriginalUrl();

                    }

                    if (StringUtil.sameStr("2", s.getObjectId())) {
                        secondStem = s.getOriginalUrl();

                    }

                    if (StringUtil.sameStr("3", s.getObjectId())) {
                        imageurl = s.getOriginalUrl();

                    }
                }



                // Checks run stem 1, stem 2, answer, and the first slot that has a local path but
                // no URL stops submission; e.g. with stem 1 and the answer taken but no answer URL
                // returned, the third branch shows its toast and hides the loading dialog.
                if(StringUtil.isEmpty(firstStem) && !StringUtil.isEmpty(imgPath1)){
                    ToastUtil.showToast(context,"题干图片上传失败，请重新提交");
                    dismissfxDialog();

                }else if (StringUtil.isEmpty(secondStem) && !StringUtil.isEmpty(imgPath2)) {
                    ToastUtil.showToast(context,"题干图片上传失败，请重新提交");
                    dismissfxDialog();

                } else if (StringUtil.isEmpty(imageurl) && !StringUtil.isEmpty(imgPath3)) {
                    ToastUtil.showToast(context,"答案图片上传失败，请重新提交");
                    dismissfxDialog();

                }

                else{

                    httpSubmit();
                }

            }
        });
        fileUpdate.startUpdate();

    }

    /**
     * The toolbar submit checks the same stem rule, then asks for confirmation before uploading.
     */
    @Override
    public void onRightBtnClick(View view) {
        super.onRightBtnClick(view);

        if (StringUtil.isEmpty(imgPath1)&&StringUtil.isEmpty(imgPath2)){
            ToastUtil.showToast(context,"题干是必选项！");
        }else{
            FxDialog dialg = new FxDialog(context) {
                @Override
                public void onRightBtn(int flag) {

                    showfxDialog();
                    uploadImage();

                }

                @Override
                public void onLeftBtn(int flag) {

                }
            };
            dialg.setTitle(R.string.prompt);
            dialg.setMessage("是否要添加到错题本？");
            dialg.show();
        }


    }

    /**
     * 提交服务器
     */
    private void httpSubmit() {

        // Both callbacks hide the loading dialog; only a response flag of 1 counts as success.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {

                ToastUtil.showToast(context, ErrorCode.error(e));

                dismissfxDialog();

            }

            @Override
            public void onResponse(String response) {
                HeadJson json = new HeadJson(response);
                dismissfxDialog();

                if (json.getFlag() == 1) {
                    ToastUtil.showToast(context,"添加成功");

                    // On success, the wrong-question list is opened and this screen is closed.
                    DjhJumpUtil.getInstance().startBaseActivity(context, WrongQuestionActivity.class);

                    finishActivity();

                }else{
                    ToastUtil.showToast(context, json.getMsg());

                }


            }
        };

        // Arguments in order: cid, qid, user id, answer URL, first stem URL, second stem URL; a
        // slot with no image sends whatever its field holds, null if never set.
        RequestUtill.getInstance().AddLocWrongQuestion(context, cid, qid, UserController.getInstance().getUserId(), imageurl, firstStem,
                secondStem, callback);

    }


}
