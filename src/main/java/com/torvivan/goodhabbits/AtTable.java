/*
 * Shows an 8-page swipeable slide deck of table-manners tips and reads the tip for the visible
 * page aloud with TextToSpeech. onCreate builds the ViewPager with the inner adapter, wires the
 * next, previous, home and mute controls, and starts the speech engine, whose onInit callback
 * speaks the first tip once it is ready. After that, pageChangeListener speaks tips[position] each
 * time a page is selected. The tips array, the adapter count and R.array.attable must therefore
 * have the same length. Speech is stopped in onPause and onBackPressed and released in onDestroy,
 * and onStop unmutes the music stream.
 */
package com.torvivan.goodhabbits;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * SCENARIO NAME : At Table
 */

public class AtTable extends FragmentActivity implements TextToSpeech.OnInitListener {
	private ViewPager viewPager;
	private androidx.viewpager.widget.PagerAdapter pagerAdapter;
	private int startPage;
	TextToSpeech tts; //Required for Voice Feedback
	ImageView nextButton, prevButton, homeButton;
	//Icons for Next, Previous and Home
	CheckBox muteCheckBox; //For muting
	AudioManager audioManager;//Required for mute functionality
	/**
	 * Page i speaks tips[i], so these 8 entries stay in step with the 8 pages
	 * TableFragmentAdapter.getCount() returns and with R.array.attable.
	 */
	String[] tips = {
			"Wash your hands before and after eating",
			"Help others and ask if they need something, do not help only yourself",
			"Do not speak with food in your mouth",
			"Do not open your mouth and chew",
			"Do not drink water with food in your mouth",
			"Take small bites of food and chew them properly before swallowing.",
			"Do not take a large amount of food at one time",
			"Do not rest your elbows on the table"
	};

	//Method for Text to speech for the first slide
	private void speakFirstTip() {
		// QUEUE_FLUSH drops anything still playing or queued, so only this tip is heard.
		tts.speak(tips[0], TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onBackPressed() {
		// Stops the current tip so it does not keep playing after the screen is left.
		if(tts.isSpeaking()) {
			tts.stop();
		}
		super.onBackPressed();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Hiding the Status Bar of Android
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must provide the pager, checkBox1 and imageView1 to imageView3 ids looked up
		// below.
		setContentView(R.layout.attable);

		this.viewPager = findViewById(R.id.pager);
		// The application context is used only to read the R.array.attable strings, once, in the
		// adapter constructor.
		this.pagerAdapter = new TableFragmentAdapter(getSupportFragmentManager(), getApplicationContext());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(true,new com.ToxicBakery.viewpager.transforms.AccordionTransformer());
		startPage=0;

		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(startPage);
		muteCheckBox = findViewById(R.id.checkBox1);

		nextButton = findViewById(R.id.imageView2);
		prevButton = findViewById(R.id.imageView1);
		homeButton = findViewById(R.id.imageView3);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				previousPage();
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts MainActivity as a new activity without finishing this one.
				Intent intent = new Intent(AtTable.this, MainActivity.class);
				startActivity(intent);
			}
		});

		// The engine initializes asynchronously and reports to onInit on this activity, which sets
		// the language and speaks the first tip on success.
		tts=new TextToSpeech(this, this);
		speakFirstTip();

		audioManager=(AudioManager)getApplication().getSystemService(Context.AUDIO_SERVICE);
		muteCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(muteCheckBox.isChecked()) {
					// This mutes the device-wide music stream, which is the default stream for
					// TextToSpeech, so spoken tips become silent too; onStop undoes it.
					audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				} else {
					audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				}
				// Repeats the current page's tip after a toggle, so unmuting makes the tip audible
				// again right away.
				tts.speak(tips[viewPager.getCurrentItem()], TextToSpeech.QUEUE_FLUSH, null);

			}
		});
	}
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {   //Called when a new page becomes selected
			// position indexes tips directly; a page count larger than tips.length would throw
			// ArrayIndexOutOfBoundsException here.
			tts.speak(tips[position], TextToSpeech.QUEUE_FLUSH, null); //Speaking text(tips) on the page which becomes active.
		}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {            //Called when the current page is scrolled
        }

        @Override
        public void onPageScrollStateChanged(int state) {            //called when the scroll state changes
        }};

	/**
	 * Stops speaking and releases the speech engine when the activity is destroyed
	 */
	@Override
	protected  void onDestroy(){
		if(tts.isSpeaking()) {
			tts.stop();
		}
		// After shutdown the engine cannot speak again, so this must run last, when the activity
		// is being destroyed.
		tts.shutdown();
		super.onDestroy();
	}

	//Method To Initialize The Speaker Object
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// US English at rate 0.8, which is slower than the normal rate of 1.0.
			int result = tts.setLanguage(Locale.US);
			tts.setSpeechRate(0.8f);
			// With missing or unsupported language data, the failure is only logged and the first
			// tip is not spoken.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "Language is not supported");
			} else {
				speakFirstTip();
			}
		} else {
			Log.e("TTS", "Initilization Failed");
		}
	}

	/**
	 * Stopping The Voice on Pause state as well
	 */
	@Override
	protected  void onPause(){
		if(tts .isSpeaking()) {
			tts.stop();
		}
		super.onPause();
	}

	@Override
	public void onStop(){
		super.onStop();
		// Clears the checkbox and unmutes so the music stream does not stay muted after the user
		// leaves this screen.
		muteCheckBox.setChecked(false);
		if(audioManager!=null)
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}

	/**
	 * Next Page Transition Method
	 */
	public void nextPage(){
		int currentPage = viewPager.getCurrentItem();
		int totalPages = viewPager.getAdapter().getCount();
		int targetPage = currentPage + 1;
		// Wraps forward, e.g. from page 7 of 8 the target 8 is not below 8 and becomes 0.
		if (targetPage >= totalPages) {
			targetPage = 0;
		}
		viewPager.setCurrentItem(targetPage,true);
	}

	/**
	 * Previous Page Transition Method
	 */
	public void previousPage(){
		int currentPage = viewPager.getCurrentItem();
		int lastPage = viewPager.getAdapter().getCount();
		int targetPage = currentPage - 1;
		if (targetPage < 0) {
			// Wraps backward: from page 0 the target -1 becomes getCount() - 1, e.g. 7 for 8 pages.
			targetPage = lastPage - 1;
		}
		viewPager.setCurrentItem(targetPage,true);
	}
	/**
	 * Builds one SlideFragment per page; FragmentStatePagerAdapter may destroy off-screen
	 * fragments and recreate them through getItem.
	 */
	class TableFragmentAdapter extends FragmentStatePagerAdapter {
		String[] descriptions;
		public TableFragmentAdapter(androidx.fragment.app.FragmentManager fm, Context appcontext) {
			super(fm);
			// Description texts are read once; descriptions[position] throws if the array is
			// shorter than getCount().
			descriptions = appcontext.getResources().getStringArray(R.array.attable);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			// Passing the image id and text as fragment arguments lets a recreated fragment get
			// them back.
			bundle.putInt("imagekey", imageResourceFor(position));
			bundle.putString("discriptionkey", descriptions[position]);
			Fragment fragment = new SlideFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
		private int imageResourceFor(int position) {
			// Positions outside 0 to 7 fall through the switch and return 0, which is not a real
			// resource id.
			int drawableResource = 0;
			switch (position) {
				case 0:
					drawableResource = R.raw.tbl1;
					break;
				case 1:
					drawableResource = R.raw.tbl2;
					break;
				case 2:
					drawableResource = R.raw.tbl3;
					break;
				case 3:
					drawableResource = R.raw.tbl4;
					break;
				case 4:
					drawableResource = R.raw.tbl5;
					break;
				case 5:
					drawableResource = R.raw.tbl6;
					break;
				case 6:
					drawableResource = R.raw.tbl7;
					break;
				case 7:
					drawableResource = R.raw.tbl8;
					break;
			}
			return drawableResource;
		}

		@Override
		public int getCount() {
			// Fixed at 8 to match the 8 tips and the 8 image cases above.
			return 8;
		}

	}
}
