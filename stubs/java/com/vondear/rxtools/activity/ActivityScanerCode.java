/* Stand-in for RxTools (not served by any registry): ActivityScanerCode. A QR scanner needs a camera, which is not rebuilt: it shows a short "no camera" text and finishes with RESULT_CANCELED (no code). */
package com.vondear.rxtools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ActivityScanerCode extends Activity {

    private static final long FINISH_DELAY_MS = 1500;

    private TextView mTvMessage;

    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvMessage = new TextView(this);
        mTvMessage.setGravity(Gravity.CENTER);
        mTvMessage.setText("没有可用的相机，无法扫码");
        setContentView(mTvMessage);
        setResult(RESULT_CANCELED);
        mTvMessage.postDelayed(mFinish, FINISH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        mTvMessage.removeCallbacks(mFinish);
        super.onDestroy();
    }
}
