/*
 * Base fragment that runs initData once, on the first onResume, after the subclass has built its
 * view in initViews. It reads the user id from SharedHelper storage when the view is created, and
 * again in onStart while the id is still empty. Subclasses can therefore use uid and sharedHelper
 * inside initData.
 */
package com.sc.jianlitea.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sc.jianlitea.utils.SharedHelper;

import java.util.Map;

public abstract class FragmentLazy extends Fragment {

    /**
     * Stays "" while the stored map has no uid.
     */
    protected String uid = "";

    protected SharedHelper sharedHelper;

    public FragmentActivity mContext;

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and sharedHelper are set before initViews so the subclass can use them there.
        // uid is read only after initViews returns.
        mContext = getActivity();
        sharedHelper = new SharedHelper(mContext);
        View view = initViews(inflater,container, savedInstanceState);
        getUid();
        return view;
    }

    protected void getUid() {
        Map<String, String> map = sharedHelper.readId();
        // A null value under "uid" keeps the current value instead of overwriting it.
        if (map.get("uid") != null) {
            uid = map.get("uid");
        }
        Log.i("---uid",uid);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (uid.isEmpty()) {
            getUid();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    private boolean isLoad;
    /**
     * isLoad is never reset in this class, so every onResume after the first skips initData.
     */
    protected void lazyLoad(){
        if(isLoad){
            return;
        }
        initData();

        isLoad = true;
    }

    protected void showToast(String msg) {
        // Both toast helpers use mContext, so they work only after onCreateView has run.
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }
    protected void showToast(int msgId) {
        Toast.makeText(mContext,msgId,Toast.LENGTH_SHORT).show();
    }
}
