/* Stand-in for the share SDK (not served): hands the image to the platform's app with ACTION_SEND. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAction {
    static final int REQUEST_CODE = 10103;
    private final Activity activity;
    SHARE_MEDIA media;
    private UMImage image;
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
        File file = new File(activity.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UMShareAPI.get(activity).pending = this;
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage(media.packageName).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)), REQUEST_CODE);
    }
}
