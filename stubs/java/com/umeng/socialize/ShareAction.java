/* Stand-in for the share SDK (not served): hands the image to the platform's app with ACTION_SEND. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    static final int REQUEST_CODE = 10103;
    private final Activity activity;
    private UMImage image;
    SHARE_MEDIA media;
    UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        UMShareAPI.get(activity).pending = this;
        // If the platform's app is not installed, this stub's startActivityForResult throws
        // ActivityNotFoundException; UMeng's share reports that failure to its listener instead.
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(media.packageName).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.file)), REQUEST_CODE);
    }
}
