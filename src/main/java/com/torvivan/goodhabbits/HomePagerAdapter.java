/*
 * Supplies the 6 slides of the at-home topic to a ViewPager. For each position, getItem builds a
 * SlideFragment whose arguments carry image h1 to h6 and the matching text from R.array.athome.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

class HomePagerAdapter extends FragmentStatePagerAdapter {
	String[] descriptions;
	public HomePagerAdapter(androidx.fragment.app.FragmentManager fm, Context applicationContext) {
		super(fm);
		// Read once; R.array.athome needs at least 6 strings, or getItem throws for the missing
		// positions.
		descriptions = applicationContext.getResources().getStringArray(R.array.athome);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Passed as arguments so that a recreated fragment still has its image and text.
		bundle.putInt("imagekey", imageResourceFor(position));
		bundle.putString("discriptionkey", descriptions[position]);
		Fragment fragment = new SlideFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private int imageResourceFor(int position) {
		// Position n maps to the image numbered n + 1; positions outside 0 to 5 return 0.
		int drawableResource = 0;
		switch (position) {
			case 0:
				drawableResource = R.raw.h1;
				break;
			case 1:
				drawableResource = R.raw.h2;
				break;
			case 2:
				drawableResource = R.raw.h3;
				break;
			case 3:
				drawableResource = R.raw.h4;
				break;
			case 4:
				drawableResource = R.raw.h5;
				break;
			case 5:
				drawableResource = R.raw.h6;
				break;
		}
		return drawableResource;
	}

	@Override
	public int getCount() {
		// Must match the 6 image cases and the description array.
		return 6;
	}

}
