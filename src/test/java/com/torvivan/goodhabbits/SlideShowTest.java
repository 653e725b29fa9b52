/*
 * Exercises the seven topic slide shows. It covers paging forward and back with wrap-around, the
 * tip spoken for each page, the mute box and its undo on stop, and the home button. For every
 * screen it also checks that the pager count, string array and tips agree. Helpers read the speech
 * engine and tips from whichever screen type is shown, and find the page on show through the
 * fragment manager after a short idle.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the seven topic slide shows. */
public class SlideShowTest extends AppTest {

    private static String spoken(Activity screen) {
        // AtTable and the Atoutdoor screens each declare their own tts and tips, so the screen's
        // type decides which field to read.
        TextToSpeech tts = screen instanceof AtTable ? ((AtTable) screen).tts : ((Atoutdoor) screen).tts;
        return shadowOf(tts).getLastSpokenText();
    }

    private static String[] tips(Activity screen) {
        return screen instanceof AtTable ? ((AtTable) screen).tips : ((Atoutdoor) screen).tips;
    }

    /** The page on show: its image and its text. */
    private static View page(FragmentActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Checks the pager is on the expected page before looking for its view.
        assertEquals(index, pager.getCurrentItem());
        // 20 ms lets the pager attach the fragment for the new page.
        idle(20);
        for (Fragment slide : screen.getSupportFragmentManager().getFragments()) {
            // The page on show is the fragment whose view sits directly in the pager and whose
            // user-visible hint is set.
            if (slide.getView() != null && slide.getView().getParent() == pager && slide.getUserVisibleHint()) return slide.getView();
        }
        throw new AssertionError("no slide on show");
    }

    private static String text(View page) {
        return ((TextView) page.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void aSlideShowPagesAroundReadsEachTipAndMutes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = laidOut(home.findViewById(R.id.recycler_view));
        // Position 1 of the grid without cards opens AtHome.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waits past the 1200 ms delay that a seven-character title has before its screen starts.
        idle(1220);
        // The screen is built from the intent MainActivity started, as Android would start it.
        ActivityController<AtHome> controller = Robolectric.buildActivity(AtHome.class, shadowOf(home).getNextStartedActivity()).setup();
        AtHome screen = controller.get();
        String[] slides = screen.getResources().getStringArray(R.array.athome);

        View first = page(screen, 0);
        assertEquals(slides[0], text(first));
        assertNotNull(((ImageView) first.findViewById(R.id.imageView)).getDrawable());
        assertEquals(slides[0], spoken(screen));

        // Next past the last slide comes back to the first, reading each tip on the way.
        View next = screen.findViewById(R.id.imageView2);
        // i % length wraps: with 6 slides, i = 6 lands back on page 0.
        for (int i = 1; i <= slides.length; i++) {
            next.performClick();
            assertEquals(slides[i % slides.length], text(page(screen, i % slides.length)));
            assertEquals(slides[i % slides.length], spoken(screen));
        }
        // Previous from the first goes to the last.
        screen.findViewById(R.id.imageView1).performClick();
        // From page 0, previous lands on the last page, at index length minus 1.
        assertEquals(slides[slides.length - 1], text(page(screen, slides.length - 1)));
        assertEquals(slides[slides.length - 1], spoken(screen));

        // Mute silences the music stream and reads the tip again; the box undoes it, and so does stop.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        View mute = screen.findViewById(R.id.checkBox1);
        // Cleared first, so the next check proves that mute speaks the tip again.
        shadowOf(screen.tts).clearLastSpokenText();
        mute.performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(slides[slides.length - 1], spoken(screen));
        // A second tap unmutes.
        mute.performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        mute.performClick();
        // Muting again and then pausing and stopping the screen also unmutes.
        controller.pause().stop();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        screen.findViewById(R.id.imageView3).performClick();
        // The home button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachScreenHasAsManyTipsAsSlides() {
        // Each row holds a screen class, its string array and the expected slide count.
        Object[][] screens = {
                {AtTable.class, R.array.attable, 8}, {AtHome.class, R.array.athome, 6},
                {AtSchool.class, R.array.atschool, 7}, {Atoutdoor.class, R.array.atoutdoor, 7},
                {AtCity.class, R.array.atcity, 5}, {AtBeingNice.class, R.array.atbeingnice, 5},
                {AtStayingHealthy.class, R.array.athealthy, 13}};
        for (Object[] row : screens) {
            // The unchecked cast holds because every class listed is a FragmentActivity.
            FragmentActivity screen = Robolectric.buildActivity((Class<? extends FragmentActivity>) row[0]).setup().get();
            String[] slides = screen.getResources().getStringArray((Integer) row[1]);
            int count = (Integer) row[2];
            assertEquals(count, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
            assertEquals(count, slides.length);
            assertEquals(count, tips(screen).length);

            // Previous from the first slide must show the last one, which checks wrap-around and
            // the final image on every screen.
            screen.findViewById(R.id.imageView1).performClick();
            View last = page(screen, count - 1);
            assertEquals(slides[count - 1], text(last));
            assertEquals(slides[count - 1], spoken(screen));
            assertNotNull(((ImageView) last.findViewById(R.id.imageView)).getDrawable());
        }
    }
}
