// Stand-in for the com.tbruyelle.rxpermissions3 library (not served by any registry): answers, as an
// Observable, whether the platform says a rationale should be shown for any of the permissions.
package com.tbruyelle.rxpermissions3;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    public RxPermissions(FragmentActivity activity) {}

    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // True here if any permission needs a rationale; the library answers true only when every
        // permission not yet granted needs one.
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return Observable.just(true);
        }
        return Observable.just(false);
    }
}
