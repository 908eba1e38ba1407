// Stand-in for EasyPhotos (com.huantansheng.easyphotos): album and camera builders.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /** Result extra: ArrayList<String> of the chosen files' paths. */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false, isShowCamera, imageEngine);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true, true, null);
    }
}
