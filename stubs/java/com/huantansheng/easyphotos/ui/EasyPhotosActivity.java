// Stand-in for EasyPhotos' EasyPhotosActivity (com.huantansheng.easyphotos.ui): the platform's picker or camera, the paths come back.
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album is the platform's image picker (with the camera offered beside it when asked and
 * allowed); the camera writes into the cache folder "easyphotos" through the FileProvider. A
 * picked content Uri is copied into that folder, so the answer is always file paths.
 */
public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA_ONLY = "easyphotos_camera_only";
    public static final String EXTRA_SHOW_CAMERA = "easyphotos_show_camera";
    public static final String EXTRA_AUTHORITY = "easyphotos_authority";
    private static final String STATE_PHOTO = "easyphotos_photo";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String photo = savedInstanceState.getString(STATE_PHOTO);
            photoFile = photo == null ? null : new File(photo);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            if (cameraAllowed()) {
                startActivityForResult(captureIntent(), REQUEST_PICK);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false) && cameraAllowed()) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent()});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    private boolean cameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private Intent captureIntent() {
        photoFile = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        Uri uri = authority != null ? FileProvider.getUriForFile(this, authority, photoFile) : Uri.fromFile(photoFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private File folder() {
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(captureIntent(), REQUEST_PICK);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                path = copy(data.getData());
            } else if (photoFile != null && photoFile.length() > 0) {
                path = photoFile.getAbsolutePath();
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            // At most one path ever comes back from this stub, since the platform picker is asked
            // for a single image. EasyPhotos instead shows its own album grid, where several
            // photos can be chosen up to the builder's count.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        }
        finish();
    }

    private String copy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(folder(), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
