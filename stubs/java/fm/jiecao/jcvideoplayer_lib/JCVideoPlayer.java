// Plain stand-in for the JieCao video player: shows the URL full screen with back and fullscreen buttons; plays nothing.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    private static JCVideoPlayer fullscreenPlayer;
    public String url;
    protected TextView tvUrl;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tvUrl = new TextView(context);
        tvUrl.setTextColor(Color.WHITE);
        addView(tvUrl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addButton(R.id.back, "返回", Gravity.TOP | Gravity.START);
        addButton(R.id.fullscreen, "退出全屏", Gravity.BOTTOM | Gravity.END);
    }

    private void addButton(int id, String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 24, 24, 24);
        tv.setOnClickListener(this);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    /** Shows a new player of class c, made by its (Context) constructor, over the activity's content. */
    public static void startFullscreen(Context context, Class c, String url, Object... objects) {
        try {
            JCVideoPlayer player = (JCVideoPlayer) c.getConstructor(Context.class).newInstance(context);
            // The extra objects are dropped in this stub; the library passes them with the URL to
            // the new player's setUp and then starts playback.
            player.url = url;
            player.tvUrl.setText(url);
            Activity activity = (Activity) context;
            activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(player,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            fullscreenPlayer = player;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Closes the full screen player; false when none was showing. */
    public static boolean backPress() {
        if (fullscreenPlayer == null)
            return false;
        ViewGroup parent = (ViewGroup) fullscreenPlayer.getParent();
        if (parent != null)
            parent.removeView(fullscreenPlayer);
        fullscreenPlayer = null;
        return true;
    }

    /**
     * Empty in this stub; the library's releaseAllVideos releases the shared media player and
     * resets the playing video.
     */
    public static void releaseAllVideos() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back || v.getId() == R.id.fullscreen)
            backPress();
    }
}
