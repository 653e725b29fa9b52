/*
 * Same slide-and-speech screen as the table screen, but for outdoor-play tips: pages come from
 * createPagerAdapter, and onPageSelected speaks tips[position]. The TextToSpeech engine is created
 * in onCreate, and its onInit callback speaks the first tip. The mute checkbox toggles the device
 * music stream and replays the current tip, and onStop restores the stream. It reuses the attable
 * layout, so that layout's view ids must exist. tips has 7 entries, so the adapter from
 * createPagerAdapter must not report more pages than that.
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

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * SCENARIO NAME : Playing Outdoors
 */

public class Atoutdoor extends FragmentActivity implements TextToSpeech.OnInitListener {
    private ViewPager viewPager;
    private androidx.viewpager.widget.PagerAdapter pagerAdapter;
    private int startPage;
    TextToSpeech tts;
    ImageView nextButton, prevButton, homeButton;
    CheckBox muteCheckBox;
    /**
     * Indexed by page position, so there must be at least as many entries as the adapter has
     * pages.
     */
    String[] tips = {
            "Be kind and polite to everyone",
            "Do not bully or call names at other children",
            "Share the toys and rides with other children",
            "Take turns and wait patiently for your turn to come",
            "Do not damage play equipments",
            "Do not litter",
            "Do not eat at the play area"
    };
    AudioManager audioManager;

    /**
     * The slides of this screen; the other topic screens override it with their own adapter and
     * its slide texts as the tips.
     */
    androidx.viewpager.widget.PagerAdapter createPagerAdapter() {
        return new OutdoorPagerAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    private void speakFirstTip() {
        tts.speak(tips[0], TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onBackPressed() {
        // Stops the current tip before the activity is left by Back.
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
        setContentView(R.layout.attable);

        this.viewPager = findViewById(R.id.pager);
        // Created through the overridable method, so everything else in onCreate works with
        // whatever adapter it returns.
        this.pagerAdapter = createPagerAdapter();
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
                Intent intent = new Intent(Atoutdoor.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Initialization is asynchronous; onInit speaks the first tip once the engine reports
        // success.
        tts=new TextToSpeech(this, this);
        speakFirstTip();

        audioManager=(AudioManager)getApplication().getSystemService(Context.AUDIO_SERVICE);
        muteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(muteCheckBox.isChecked()) {
                    // Mutes the device-wide music stream, which TextToSpeech uses by default, so
                    // tips go silent too.
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
                // Replays the current page's tip after each toggle, replacing any speech in
                // progress.
                tts.speak(tips[viewPager.getCurrentItem()], TextToSpeech.QUEUE_FLUSH, null);

            }
        });
    }
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {   //Called when a new page becomes selected
            // Speaks the newly selected page's tip and flushes the previous one.
            tts.speak(tips[position], TextToSpeech.QUEUE_FLUSH, null); //Speaking text(tips) on the page which becomes active.
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {            //Called when the current page is scrolled
        }

        @Override
        public void onPageScrollStateChanged(int state) {            //called when the scroll state changes
        }};

    @Override
    protected  void onDestroy(){
        if(tts.isSpeaking()) {
            tts.stop();
        }
        // Releases the engine; it cannot speak after this.
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // US English at a slowed rate of 0.8; on missing or unsupported language data only a
            // log entry is written.
            int result = tts.setLanguage(Locale.US);
            tts.setSpeechRate(0.8f);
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
        // Resets the checkbox and unmutes so the muted music stream does not outlive this screen.
        muteCheckBox.setChecked(false);
        if(audioManager!=null)
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void nextPage(){
        int currentPage = viewPager.getCurrentItem();
        int totalPages = viewPager.getAdapter().getCount();
        int targetPage = currentPage + 1;
        // Wraps forward: on the last page the target equals getCount() and becomes 0.
        if (targetPage >= totalPages) {
            targetPage = 0;
        }
        viewPager.setCurrentItem(targetPage,true);
    }
    public void previousPage(){
        int currentPage = viewPager.getCurrentItem();
        int lastPage = viewPager.getAdapter().getCount();
        int targetPage = currentPage - 1;
        if (targetPage < 0) {
            // Wraps backward: from page 0 the target becomes getCount() - 1, the last index.
            targetPage = lastPage - 1;
        }
        viewPager.setCurrentItem(targetPage,true);
    }
}
