/*
 * Supplies the 5 slides of the being-nice topic to a ViewPager. Each slide is a SlideFragment
 * whose arguments carry the image for its position and the matching text from R.array.atbeingnice.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

class BeingNicePagerAdapter extends FragmentStatePagerAdapter {
	String[] descriptions;
	public BeingNicePagerAdapter(androidx.fragment.app.FragmentManager fm, Context applicationContext) {
		super(fm);
		// Read once; R.array.atbeingnice needs at least 5 entries or getItem throws for the last
		// positions.
		descriptions = applicationContext.getResources().getStringArray(R.array.atbeingnice);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		// The image id and description go in as fragment arguments, so a fragment that
		// FragmentStatePagerAdapter recreates gets them back.
		bundle.putInt("imagekey", imageResourceFor(position));
		bundle.putString("discriptionkey", descriptions[position]);
		Fragment fragment = new SlideFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private int imageResourceFor(int position) {
		// Positions outside 0 to 4 return 0, which is not a real resource id.
		int drawableResource = 0;
		switch (position) {
			case 0:
				drawableResource = R.raw.bn1;
				break;
			case 1:
				drawableResource = R.raw.bn2;
				break;
			case 2:
				drawableResource = R.raw.bn3;
				break;
			case 3:
				drawableResource = R.raw.bn4;
				break;
			case 4:
				drawableResource = R.raw.bn5;
				break;
		}
		return drawableResource;
	}

	@Override
	public int getCount() {
		// Must match the 5 image cases and the description array length.
		return 5;
	}
}
