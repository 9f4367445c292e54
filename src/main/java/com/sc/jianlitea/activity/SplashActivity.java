/*
 * Shows a splash layout with translucent status and navigation bars, then opens AdActivity after
 * two seconds and closes itself. The "isFirst" flag is read from the "login" preferences, and both
 * of its branches start AdActivity. requestPermissions clears that flag, requests storage read and
 * write permissions, and opens MainActivity whether they are granted or not.
 */
package com.sc.jianlitea.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.sc.jianlitea.MainActivity;
import com.sc.jianlitea.R;
import com.sc.jianlitea.utils.SharedHelper;
import com.vondear.rxtools.view.RxToast;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
    private Context mContext;
    private SharedHelper sharedHelper;
    private Timer timer;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = getApplicationContext();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        // When the key has never been written, the default true is returned.
        boolean isFirst = sp.getBoolean("isFirst", true);
        // 添加闪屏时间
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread. The timer is cancelled in onDestroy, so it
        // does not fire once the splash has been closed early (for example with back). Both branches open AdActivity.
        timer.schedule(new TimerTask() {
            private Intent intent;
            @Override
            public void run() {
                if(isFirst) {
                    intent = new Intent(SplashActivity.this, AdActivity.class);
                    startActivity(intent);
                    // Finishing after the start means pressing back in AdActivity does not return
                    // to the splash.
                    SplashActivity.this.finish();
                } else {
                    intent = new Intent(SplashActivity.this, AdActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a task that is still pending, so no activity is started after the
        // splash has already gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }



    private void requestPermissions() {
        SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        // apply() saves asynchronously, and the flag is cleared before the permission result
        // arrives.
        editor.putBoolean("isFirst", false).apply();
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.
                request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                            Intent intent = new Intent();

                            // Both outcomes open MainActivity and finish; a refusal also shows a
                            // toast asking the user to enable the permissions in settings.
                            if (granted) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();

                                RxToast.showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            }
                        }
                );
    }
}
