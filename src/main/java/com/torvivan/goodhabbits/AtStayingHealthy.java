/*
 * Gives this Atoutdoor screen the Staying Healthy slide pager and shares that adapter's
 * descriptions array as the inherited tips.
 */
package com.torvivan.goodhabbits;

/**
 * SCENARIO NAME : Staying Healthy
 */
public class AtStayingHealthy extends Atoutdoor {

    @Override
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        HealthyPagerAdapter adapter = new HealthyPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        tips = adapter.descriptions;
        return adapter;
    }
}
