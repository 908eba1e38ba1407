/*
 * Runs the single storage-permission request for ApplyPermissionActivity and routes each outcome
 * back to the activity's annotated methods. showStateWithPermissionCheck either calls showState
 * directly, offers a rationale, or asks the system. onRequestPermissionsResult then separates
 * granted, denied and never-ask-again, using whether a rationale would still be shown. The
 * rationale request holds the activity weakly, so a dialog button pressed after the activity is
 * gone does nothing.
 */
package com.kd.cloudo.module.mine.login.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ApplyPermissionActivityPermissionsDispatcher {
  /**
   * Results arriving with any other request code hit the default case and are ignored.
   */
  private static final int REQUEST_SHOWSTATE = 0;

  private static final String[] PERMISSION_SHOWSTATE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ApplyPermissionActivityPermissionsDispatcher() {
  }

  static void showStateWithPermissionCheck(ApplyPermissionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSTATE)) {
      target.showState();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTATE)) {
        target.onShowRationale(new ApplyPermissionActivityShowStatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTATE, REQUEST_SHOWSTATE);
      }
    }
  }

  static void onRequestPermissionsResult(ApplyPermissionActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWSTATE:
        // verifyPermissions checks the grant results for the one requested permission.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showState();
        } else {
          // Once denied, a false rationale answer means the system will not ask again, so the
          // settings dialog is shown instead of reporting failure.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSTATE)) {
            target.onNeverAskAgain();
          } else {
            target.onStateDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ApplyPermissionActivityShowStatePermissionRequest implements PermissionRequest {
    /**
     * Both proceed and cancel return silently if the activity has already been collected.
     */
    private final WeakReference<ApplyPermissionActivity> weakTarget;

    private ApplyPermissionActivityShowStatePermissionRequest(ApplyPermissionActivity target) {
      this.weakTarget = new WeakReference<ApplyPermissionActivity>(target);
    }

    @Override
    public void proceed() {
      ApplyPermissionActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSTATE, REQUEST_SHOWSTATE);
    }

    @Override
    public void cancel() {
      ApplyPermissionActivity target = weakTarget.get();
      if (target == null) return;
      target.onStateDenied();
    }
  }
}
