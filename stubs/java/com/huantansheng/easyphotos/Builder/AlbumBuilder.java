// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos.Builder): starts EasyPhotosActivity for a result.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * The platform's picker shows its own thumbnails and always returns the files as they are, so the
 * image engine and the "original" menu settings are kept but change nothing.
 */
public class AlbumBuilder {
    private final Activity activity;
    private final boolean cameraOnly;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private boolean originalMenuChecked;
    private boolean originalMenuUsable;
    private String originalMenuUnusableHint;

    public AlbumBuilder(Activity activity, boolean cameraOnly, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.cameraOnly = cameraOnly;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    /** Authority of the app's FileProvider, through which the camera writes its photo. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        this.originalMenuChecked = isChecked;
        this.originalMenuUsable = usable;
        this.originalMenuUnusableHint = unusableHint;
        return this;
    }

    /** The chosen paths come back to the activity's onActivityResult with RESULT_OK. */
    public void start(int requestCode) {
        Intent intent = new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        activity.startActivityForResult(intent, requestCode);
    }
}
