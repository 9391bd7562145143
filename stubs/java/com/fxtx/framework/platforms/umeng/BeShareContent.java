// Stand-in for the maker's framework (com.fxtx.framework): what a page share hands on.
package com.fxtx.framework.platforms.umeng;

public class BeShareContent {
    private String shareTitle, shareContent, shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /** Android's share chooser takes no thumbnail. */
    public void setThumbRes(int thumbRes) {
    }
}
