/*
 * Gives this Atoutdoor screen the At School slide pager, and sets the inherited tips to its
 * descriptions array.
 */
package com.torvivan.goodhabbits;

/**
 * SCENARIO NAME : At School
 */
public class AtSchool extends Atoutdoor {

    @Override
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        SchoolPagerAdapter adapter = new SchoolPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        tips = adapter.descriptions;
        return adapter;
    }
}
