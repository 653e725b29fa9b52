/*
 * Supplies the 13 slides of the staying-healthy topic to a ViewPager. For each position, getItem
 * builds a SlideFragment whose arguments carry image sh1 to sh13 and the matching text from
 * R.array.athealthy.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

class HealthyPagerAdapter extends FragmentStatePagerAdapter {
	String[] descriptions;
	public HealthyPagerAdapter(androidx.fragment.app.FragmentManager fm, Context applicationContext) {
		super(fm);
		// Read once in the constructor; R.array.athealthy must hold at least 13 strings, or
		// descriptions[position] throws for the later pages.
		descriptions = applicationContext.getResources().getStringArray(R.array.athealthy);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// Image id and text travel as fragment arguments, which survive FragmentStatePagerAdapter
		// destroying and recreating off-screen pages.
		bundle.putInt("imagekey", imageResourceFor(position));
		bundle.putString("discriptionkey", descriptions[position]);
		Fragment fragment = new SlideFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private int imageResourceFor(int position) {
		// Each position 0 to 12 maps to the image with its number plus one; other positions keep
		// 0, which is not a real resource.
		int drawableResource = 0;
		switch (position) {
			case 0:
				drawableResource = R.raw.sh1;
				break;
			case 1:
				drawableResource = R.raw.sh2;
				break;
			case 2:
				drawableResource = R.raw.sh3;
				break;
			case 3:
				drawableResource = R.raw.sh4;
				break;
			case 4:
				drawableResource = R.raw.sh5;
				break;
			case 5:
				drawableResource = R.raw.sh6;
				break;
			case 6:
				drawableResource = R.raw.sh7;
				break;
			case 7:
				drawableResource = R.raw.sh8;
				break;
			case 8:
				drawableResource = R.raw.sh9;
				break;
			case 9:
				drawableResource = R.raw.sh10;
				break;
			case 10:
				drawableResource = R.raw.sh11;
				break;
			case 11:
				drawableResource = R.raw.sh12;
				break;
			case 12:
				drawableResource = R.raw.sh13;
				break;
		}
		return drawableResource;
	}

	@Override
	public int getCount() {
		// Must match the 13 switch cases and the description count.
		return 13;
	}

}
