/*
 * Runs StartActivity.showState only when read and write external storage permissions are held.
 * showStateWithPermissionCheck either calls showState at once, offers a rationale through a
 * PermissionRequest, or asks the system. The activity must forward the system's answer to
 * onRequestPermissionsResult, which then calls showState, onStateDenied or onNeverAskAgain.
 * Request code 0 matches each request to its result.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSTATE = 0;

    private static final String[] PERMISSION_SHOWSTATE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private StartActivityPermissionsDispatcher() {
    }

    /**
     * If both permissions are already held, showState runs at once. If the system advises
     * explaining first, the activity gets a request object that it can proceed or cancel.
     * Otherwise the system permission dialog opens.
     */
    static void showStateWithPermissionCheck(StartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTATE)) {
            target.showState();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTATE)) {
            target.onShowRationale(new StartActivityShowStatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTATE, REQUEST_SHOWSTATE);
        }
    }

    /**
     * Other request codes are ignored. Every grant result must be granted. On a denial, a missing
     * rationale flag means "don't ask again" was chosen, so onNeverAskAgain runs instead of
     * onStateDenied.
     */
    static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_SHOWSTATE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showState();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTATE)) {
                    target.onNeverAskAgain();
                } else {
                    target.onStateDenied();
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so a pending rationale does not keep it alive. Once the activity
     * is collected, proceed and cancel do nothing.
     */
    private static final class StartActivityShowStatePermissionRequest implements PermissionRequest {
        private final WeakReference<StartActivity> weakTarget;

        private StartActivityShowStatePermissionRequest(StartActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StartActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, StartActivityPermissionsDispatcher.PERMISSION_SHOWSTATE, REQUEST_SHOWSTATE);
        }

        @Override
        public void cancel() {
            StartActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStateDenied();
        }
    }
}
