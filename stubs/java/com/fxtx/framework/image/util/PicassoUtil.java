// Stand-in for the maker's framework (com.fxtx.framework): loads a URL into an ImageView through Picasso, plain or round, with a placeholder.
package com.fxtx.framework.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class PicassoUtil {
    private static final Transformation ROUND = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
            shader.setLocalMatrix(m);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(shader);
            new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            source.recycle();
            return out;
        }

        @Override
        public String key() {
            return "round";
        }
    };

    public static void showRoundImage(Context context, String url, ImageView view, int placeholder, boolean crop) {
        show(context, url, view, placeholder, crop, true);
    }

    public static void showNoneImage(Context context, String url, ImageView view, int placeholder, boolean crop) {
        show(context, url, view, placeholder, crop, false);
    }

    /** crop: fit the view, cropping the centre. */
    private static void show(Context context, String url, ImageView view, int placeholder, boolean crop, boolean round) {
        if (url == null || url.trim().length() == 0) {
            view.setImageResource(placeholder);
            return;
        }
        RequestCreator rc = Picasso.with(context).load(url).placeholder(placeholder).error(placeholder);
        if (crop)
            rc.fit().centerCrop();
        if (round)
            rc.transform(ROUND);
        rc.into(view);
    }
}
