// Stand-in for the maker's framework (com.fxtx.framework): shares title, text and URL through Android's share chooser.
package com.fxtx.framework.platforms.umeng;

import android.app.Activity;
import android.content.Intent;

public class UmengShare {
    public void shartShare(Activity activity, BeShareContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getShareTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getShareContent() + "\n" + content.getShareUrl());
        activity.startActivity(Intent.createChooser(send, content.getShareTitle()));
    }
}
