/*
 * Supplies the 5 slides of the city-cleanliness topic to a ViewPager. Each SlideFragment gets the
 * image for its position and the matching text from R.array.atcity as arguments.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

class CityPagerAdapter extends FragmentStatePagerAdapter {
	String[] descriptions;
	public CityPagerAdapter(androidx.fragment.app.FragmentManager fm, Context applicationContext) {
		super(fm);
		// Read once; fewer than 5 entries in R.array.atcity would make getItem throw.
		descriptions = applicationContext.getResources().getStringArray(R.array.atcity);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Arguments rather than constructor fields, so recreated fragments keep their image and
		// text.
		bundle.putInt("imagekey", imageResourceFor(position));
		bundle.putString("discriptionkey", descriptions[position]);
		Fragment fragment = new SlideFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private int imageResourceFor(int position) {
		// Stays 0, not a real resource id, for positions outside 0 to 4.
		int drawableResource = 0;
		switch (position) {
			case 0:
				drawableResource = R.raw.k1;
				break;
			case 1:
				drawableResource = R.raw.k2;
				break;
			case 2:
				drawableResource = R.raw.k3;
				break;
			case 3:
				drawableResource = R.raw.k4;
				break;
			case 4:
				drawableResource = R.raw.k5;
				break;
		}
		return drawableResource;
	}

	@Override
	public int getCount() {
		// Must agree with the 5 image cases and the description array.
		return 5;
	}

}
