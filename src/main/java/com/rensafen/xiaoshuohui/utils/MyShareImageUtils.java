/*
 * Fills and renders the invite share card. initSaveImgView must be called first; it stores the
 * card view that every later call uses. SaveShareImgView sets the card's texts and a 400 by 400 QR
 * image from a ShareBean and shows or hides it. getShareSaveBitmap lays out the card off-screen at
 * screen width and writes it as invite_<code>.png. Saving toasts the path, while sharing hands the
 * file to Umeng for the chosen platform.
 */
package com.rensafen.xiaoshuohui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.model.ShareBean;
import com.rensafen.xiaoshuohui.ui.utils.MyToash;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyShareImageUtils {

    /**
     * Null until initSaveImgView runs; the other methods require it.
     */
    private View saveView;

    public static MyShareImageUtils getInstance() {
        // Each call creates a new instance, so the view set on one is not seen by another.
        return new MyShareImageUtils();
    }

    public void initSaveImgView(Activity activity, View saveView) {
        this.saveView = saveView;
    }

    public void SaveShareImgView(Activity activity, ShareBean shareBean, boolean show) {
        ((TextView) saveView.findViewById(R.id.share_card_title)).setText(shareBean.title);
        ((TextView) saveView.findViewById(R.id.share_card_code)).setText(shareBean.my_code);
        ((ImageView) saveView.findViewById(R.id.share_card_qr)).setImageBitmap(qrCode(shareBean.link, 400));
        saveView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the QR matrix row by row: index i maps to x = i % size and y = i / size, so with size
     * 400 index 401 is (1, 1). Set modules become black and the rest white.
     */
    private static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public void getShareSaveBitmap(Activity activity, String code, String platform, boolean save) {
        // Forces the width to the screen width and lets the height follow the content, so the card
        // can be rendered even when hidden or off-screen.
        saveView.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout at the origin gives the children positions before drawing.
        saveView.layout(0, 0, saveView.getMeasuredWidth(), saveView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(saveView.getMeasuredWidth(), saveView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        saveView.draw(new Canvas(bitmap));
        // Saving goes to the app's pictures folder, sharing to its cache; code "AB12" gives
        // invite_AB12.png.
        File file = new File(save ? activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : activity.getExternalCacheDir(), "invite_" + code + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure shows the exception message and stops before any share.
            MyToash.ToashError(activity, e.getMessage());
            return;
        }
        if (save) {
            MyToash.ToashSuccess(activity, activity.getString(R.string.save_success, file.getPath()));
            return;
        }
        // "weChat" and "weChat_friend" map to the two WeChat targets, "qq" to QQ, and any other
        // value falls through to QZone.
        SHARE_MEDIA media = platform.equals("weChat") ? SHARE_MEDIA.WEIXIN : platform.equals("weChat_friend") ? SHARE_MEDIA.WEIXIN_CIRCLE
                : platform.equals("qq") ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE;
        // The share targets the PNG just written; the callback shows share_success.
        new ShareAction(activity).setPlatform(media).withMedia(new UMImage(activity, file))
                .setCallback(done -> MyToash.ToashSuccess(activity, activity.getString(R.string.share_success))).share();
    }
}
