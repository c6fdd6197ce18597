// Stand-in for the Facebook SDK's share dialog: a photo share needs the Facebook app, whose share
// screen is started for a result that the activity hands to the CallbackManager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xFB02;
    public static final String FACEBOOK_APP = "com.facebook.katana";
    public static final String EXTRA_PHOTOS = "com.facebook.PHOTOS";
    public static final String EXTRA_CAPTIONS = "com.facebook.CAPTIONS";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            // Content types other than SharePhotoContent give false here, unlike the SDK's dialog,
            // which can also show link content through its web fallback.
            return contentType == SharePhotoContent.class;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, Sharer.Result::new);
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<String> captions = new ArrayList<>();
        for (SharePhoto photo : content.getPhotos()) {
            bitmaps.add(photo.getBitmap());
            captions.add(photo.getCaption());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_APP)
            .putParcelableArrayListExtra(EXTRA_PHOTOS, bitmaps)
            .putStringArrayListExtra(EXTRA_CAPTIONS, captions);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
