/*
 * Gives this Atoutdoor screen the city-cleaning slide pager, and sets the inherited tips to its
 * descriptions array.
 */
package com.torvivan.goodhabbits;

/**
 * SCENARIO NAME : Keeping Your City Clean
 */
public class AtCity extends Atoutdoor {

    @Override
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        CityPagerAdapter adapter = new CityPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        tips = adapter.descriptions;
        return adapter;
    }
}
