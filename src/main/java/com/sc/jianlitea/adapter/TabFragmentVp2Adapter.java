/*
 * Feeds a ViewPager2 from a prepared list of Fragment instances, hosted by either a parent
 * Fragment or a FragmentActivity.
 */
package com.sc.jianlitea.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TabFragmentVp2Adapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public TabFragmentVp2Adapter(@NonNull Fragment fg, List<Fragment> fragments) {
        super(fg);
        this.fragments = fragments;
    }

    public TabFragmentVp2Adapter(@NonNull FragmentActivity fg, List<Fragment> fragments) {
        super(fg);
        this.fragments = fragments;
    }


    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance for each position instead of building a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
