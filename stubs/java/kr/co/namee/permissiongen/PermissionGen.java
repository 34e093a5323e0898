/* Stand-in for the PermissionGen library (kr.co.namee.permissiongen): a runtime permission request
   that calls the activity's @PermissionSuccess method when everything is already granted, and the
   answer forwarded from onRequestPermissionsResult to the @PermissionSuccess or @PermissionFail one. */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    private PermissionGen(Activity activity) {
        mActivity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /** Calls the success method if all are granted, otherwise asks the user for the missing ones. */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(mActivity, mRequestCode, true);
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), mRequestCode);
        }
    }

    /** The user's answer: the success method when every permission was granted, else the fail one. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        call(activity, requestCode, granted);
    }

    private static void call(Activity activity, int requestCode, boolean granted) {
        for (Method method : activity.getClass().getMethods()) {
            PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            int code = granted ? (success == null ? -1 : success.requestCode()) : (fail == null ? -1 : fail.requestCode());
            if (code == requestCode && method.getParameterTypes().length == 0) {
                try {
                    method.invoke(activity);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }
}
