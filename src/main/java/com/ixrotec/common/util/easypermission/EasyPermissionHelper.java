package com.ixrotec.common.util.easypermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.R;
import com.yanzhenjie.permission.AndPermission;

/**
 * Runs one runtime-permission request at a time through the current activity. BaseActivity
 * forwards its permission and activity results here; the pending callback is told the outcome.
 * While the system asks, a note at the top of the screen says what the permission is used for.
 */
public class EasyPermissionHelper {
    /**
     * Results that carry other request codes are ignored, so these two must differ from the
     * activity's own request codes.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x7101;
    public static final int REQUEST_CODE_SETTING = 0x7102;

    private String[] permissions;
    private CommonCallBack callBack;
    private boolean toSetting;
    private View tipsView;

    private static class SingletonHolder {
        private static final EasyPermissionHelper instance = new EasyPermissionHelper();
    }

    private EasyPermissionHelper() {
    }

    public static EasyPermissionHelper getInstance() {
        return SingletonHolder.instance;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls back at once when everything is granted; otherwise asks the system. When toSetting is
     * set and the user has refused for good, the app's settings page is opened and the answer is
     * read when the user comes back from it.
     */
    public void requestPermissions(Activity activity, boolean toSetting, String[] permissions,
                                   String title, String desc, CommonCallBack callBack) {
        // Nothing is stored or shown on this path, so no later result can reach this callback.
        if (isGranted(activity, permissions)) {
            callBack.onSuccess(null);
            return;
        }
        // Only one request is pending at a time: a note left from an earlier request is removed
        // and the fields below replace the earlier request's fields.
        hideTips();
        this.permissions = permissions;
        this.callBack = callBack;
        this.toSetting = toSetting;
        showTips(activity, title, desc);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSION);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // callBack is null once finish has run, so a late or repeated result is dropped.
        if (requestCode != REQUEST_CODE_PERMISSION || callBack == null) {
            return;
        }
        hideTips();
        // An empty result array, which Android sends when the request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            finish(true);
        } else if (toSetting && AndPermission.hasAlwaysDeniedPermission(activity, this.permissions)) {
            // The callback stays pending; onActivityResult with REQUEST_CODE_SETTING ends it.
            AndPermission.with(activity).runtime().setting().start(REQUEST_CODE_SETTING);
        } else {
            finish(false);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SETTING || callBack == null) {
            return;
        }
        // The settings page gives no answer of its own, so the permissions are checked again;
        // resultCode and data are not used.
        finish(isGranted(ApplicationUtils.getApplication(), permissions));
    }

    private void finish(boolean granted) {
        // The fields are cleared before the callback runs, so the callback may start a new
        // request.
        CommonCallBack back = callBack;
        callBack = null;
        permissions = null;
        if (granted) {
            back.onSuccess(null);
        } else {
            // A refusal always reports code -1.
            back.onError(-1, "权限被拒绝");
        }
    }

    private void showTips(Activity activity, String title, String desc) {
        // Inflated without a parent; the layout params below decide where it sits.
        View view = View.inflate(activity, R.layout.common_permission_tips, null);
        ((TextView) view.findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_permission_desc)).setText(desc);
        // Added to the decor view, so it lies over the whole window at the top rather than inside
        // the content view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        tipsView = view;
    }

    private void hideTips() {
        // The note may already have left its window; then only the reference is dropped.
        if (tipsView != null && tipsView.getParent() != null) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
        tipsView = null;
    }
}
