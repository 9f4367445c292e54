/* Stand-in for PictureSelector 2.x's RxPermissions (not served by any registry): headless fragment
 * that requests runtime permissions and hands each result (true if all granted) to its subscriber. */
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import rx.Subscriber;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<Subscriber<? super Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, subscriber);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Subscriber<? super Boolean> subscriber = pending.get(requestCode);
        if (subscriber == null) {
            return;
        }
        pending.remove(requestCode);
        // An interrupted request comes back with no results: that is not a grant.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
