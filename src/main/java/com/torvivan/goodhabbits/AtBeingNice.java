/*
 * Gives this Atoutdoor screen the Being Nice slide pager and sets the inherited tips to that
 * adapter's descriptions array.
 */
package com.torvivan.goodhabbits;

/**
 * SCENARIO NAME : Being Nice
 */
public class AtBeingNice extends Atoutdoor {

    @Override
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        BeingNicePagerAdapter adapter = new BeingNicePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        tips = adapter.descriptions;
        return adapter;
    }
}
