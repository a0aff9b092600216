package com.telvivo.gallery;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import photopicker.ImageItem;

/**
 * The application: holds the device's images grouped by album for the photo picker.
 */
public class GlobalAppData extends Application {
    public static GlobalAppData instance;

    /** Album name -> its images, in the order MediaStore reports them. */
    public LinkedHashMap<String, ArrayList<ImageItem>> albumSelections = new LinkedHashMap<>();
    public String currentAlbum;
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Ads are shown only while a network is connected. */
    public static boolean shouldShowAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Loads the device's images from MediaStore into albumSelections and selects the first album. */
    public void prepare() {
        albumSelections = new LinkedHashMap<>();
        currentAlbum = null;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(dataColumn);
                String album = cursor.getString(bucketColumn);
                ArrayList<ImageItem> images = albumSelections.get(album);
                if (images == null) {
                    images = new ArrayList<>();
                    albumSelections.put(album, images);
                }
                images.add(item);
            }
        } finally {
            cursor.close();
        }
        if (!albumSelections.isEmpty()) {
            currentAlbum = albumSelections.keySet().iterator().next();
        }
    }

    /** Drops the loaded albums and the current album; prepare() loads them again. */
    public void release() {
        albumSelections = null;
        currentAlbum = null;
    }
}
