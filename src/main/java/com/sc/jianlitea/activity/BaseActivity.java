/*
 * Base for the app's activities. It makes the status bar translucent, creates the SharedHelper,
 * and loads the stored uid and image count before a subclass's onCreate continues. Subclasses
 * implement initViews and initData and read uid when they build requests. onRestart reloads both
 * values.
 */
package com.sc.jianlitea.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sc.jianlitea.utils.SharedHelper;
import com.sc.jianlitea.utils.StatusBarUtil2;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    private final String Tag = "BaseActivity";
    protected SharedHelper sharedHelper;
    protected String uid;
    protected int imgNum;
    protected boolean isSetStatusBar = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the subclasses' setContentView, since they call super.onCreate first.
        StatusBarUtil2.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil2.setTranslucentStatus(this);
        sharedHelper = new SharedHelper(this);
        // Loaded here so that uid is set before subclasses run initViews and initData.
        getUid();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 内容延伸到状态栏和导航栏下，两者设为透明。
     */
    protected void steepStatusBar() {
        // The flags and bar colors are applied only on API 21 and up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }


    /**
     * 读取用户id和imgnum
     */
    protected void getUid() {
        Map<String, String> map = sharedHelper.readId();
        // Without a stored uid, both uid and imgNum keep their current values.
        if (map.get("uid") != null) {
            uid = map.get("uid");
            // imgNum is parsed only when the stored value is present and non-empty; otherwise it
            // keeps its previous value, which starts at 0. A non-numeric value makes parseInt
            // throw NumberFormatException.
            if (map.get("imgnum") != null && !map.get("imgnum").isEmpty()) {
                imgNum = Integer.parseInt(map.get("imgnum"));
            }
        }
        Log.i(Tag + "---uid", uid);
    }

    public abstract void initViews();

    public abstract void initData();

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads storage when the activity returns from the stopped state, so values saved in
        // the meantime are picked up.
        getUid();
    }

    protected void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void setSetStatusBar(boolean setStatusBar) {
        isSetStatusBar = setStatusBar;
    }
}
