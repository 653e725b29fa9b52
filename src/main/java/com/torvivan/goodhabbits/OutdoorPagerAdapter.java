/*
 * Feeds a ViewPager seven SlideFragment pages for the outdoor section, pairing raw images p1 to p7
 * with the matching entries of the atoutdoor string array. Each page is built fresh in getItem.
 * The image id and text are passed as fragment arguments under the keys SlideFragment reads.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class OutdoorPagerAdapter extends FragmentStatePagerAdapter {

    String[] descriptions;

    public OutdoorPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.descriptions = context.getResources().getStringArray(R.array.atoutdoor);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("imagekey", getImageResource(position));
        bundle.putString("discriptionkey", descriptions[position]);
        SlideFragment slideFragment = new SlideFragment();
        slideFragment.setArguments(bundle);
        return slideFragment;
    }

    /**
     * Maps positions 0 to 6 to raw images and returns 0 for any other position, though getCount
     * keeps the pager within 0 to 6.
     */
    private int getImageResource(int position){
        int imageResId = 0;
        switch (position){
            case 0:
                imageResId = R.raw.p1;
                break;
            case 1:
                imageResId = R.raw.p2;
                break;
            case 2:
                imageResId = R.raw.p3;
                break;
            case 3:
                imageResId = R.raw.p4;
                break;
            case 4:
                imageResId = R.raw.p5;
                break;
            case 5:
                imageResId = R.raw.p6;
                break;
            case 6:
                imageResId = R.raw.p7;
                break;
        }
        return imageResId;
    }

    @Override
    public int getCount() {
        // Fixed at seven, so the atoutdoor array must hold at least seven strings or getItem fails
        // on the array index.
        return 7;
    }

}
