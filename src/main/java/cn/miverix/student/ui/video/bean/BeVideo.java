/*
 * Carries a video's title, playable url and size text between screens.
 */
package cn.miverix.student.ui.video.bean;

import cn.miverix.student.util.BeanObj;

public class BeVideo extends BeanObj {
    public String title;
    public String url;
    public String size;
}
