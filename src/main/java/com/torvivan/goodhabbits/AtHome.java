/*
 * Gives this Atoutdoor screen the At Home slide pager, and sets the inherited tips to its
 * descriptions array.
 */
package com.torvivan.goodhabbits;

/**
 * SCENARIO NAME : At Home
 */
public class AtHome extends Atoutdoor {

    @Override
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        tips = adapter.descriptions;
        return adapter;
    }
}
