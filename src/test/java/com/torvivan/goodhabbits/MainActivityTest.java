/*
 * Drives MainActivity's home grid: the tile count and columns, the full-width card row under the
 * show_gamezop_cards flag, the back-button dialog, what a tile tap speaks and opens and when, and
 * the every-third-tap interstitial. Helpers lay the grid out, tap a tile by its visible title, and
 * pop the next started intent as a short class name or URL, so the assertions read as screen
 * names.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Jobs 5 and 6: the home grid, its exit dialog and the tile tap. */
public class MainActivityTest extends AppTest {

    private static RecyclerView grid(MainActivity home) {
        return laidOut(home.findViewById(R.id.recycler_view));
    }

    private static void tap(RecyclerView grid, String title) {
        // Lays the grid out again so each row has a holder before the search.
        laidOut(grid);
        for (int row = 0; row < grid.getAdapter().getItemCount(); row++) {
            // Rows without grid_text, such as the card row, are skipped.
            TextView text = grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.grid_text);
            if (text != null && text.getText().toString().equals(title)) {
                grid.findViewHolderForAdapterPosition(row).itemView.performClick();
                return;
            }
        }
        // Fails when no row shows that title.
        throw new AssertionError("no tile " + title);
    }

    private String nextScreen() {
        // Robolectric removes the intent it returns, so each call sees the next start and a call
        // can be used to discard one.
        Intent next = shadowOf(app).getNextStartedActivity();
        // An explicit intent gives its short class name, such as .AtHome; the store link has no
        // component, so its data string is returned.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName();
    }

    @Test
    public void theGridHasEightTilesInTwoColumnsAndTheCardInTheMiddle() throws Exception {
        // Without cards the grid has eight tiles in two columns, starting with At the Table.
        flags("{\"show_gamezop_cards\": false}");
        RecyclerView grid = grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("At the Table", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_text)).getText().toString());

        // With cards, a ninth item of view type 1 sits at position 3, spans both columns and
        // pushes Playing Outdoors to position 4.
        flags("{\"show_gamezop_cards\": true}");
        grid = grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(3));
        assertEquals(2, spans.getSpanSize(3));
        assertEquals(1, spans.getSpanSize(4));
        assertTrue(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ad_banner) != null);
        assertEquals("Playing Outdoors", ((TextView) grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.grid_text)).getText().toString());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Close", shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.closemsg), shadowOf(dialog).getMessage().toString());
        // Negative keeps the screen open; idle lets the dialog's posted work run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Positive finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTapSpeaksTheTitleThenOpensItsScreen() {
        RecyclerView grid = grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();

        tap(grid, "At Home");
        // The title is spoken at once, flushing anything already queued.
        assertEquals("At Home", shadowOf(speech).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(speech).getQueueMode());
        // "At Home" has 7 characters, so its screen opens at 1200 ms: not at 1199 ms, and present
        // by 1219 ms.
        idle(1199);
        assertNull(nextScreen());
        // At 1.2 s, in the frame that follows (frames run as the clock moves).
        idle(20);
        assertEquals(".AtHome", nextScreen());

        // Titles over 10 letters wait 1.8 s.
        tap(grid, "At the Table");
        // "At the Table" has 12 characters, over the 10 limit, so it waits 1800 ms.
        idle(1799);
        assertNull(nextScreen());
        idle(20);
        assertEquals(".AtTable", nextScreen());

        tap(grid, "Our More Apps");
        // The store tile opens its link with no delay.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextScreen());
    }

    @Test
    public void theThirdTapShowsAReadyInterstitialFirst() throws Exception {
        flags("{\"useAppLovinAdsInterstitial\": true}");
        RecyclerView grid = grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        // 1.5 s lets the networks start and the AppLovin interstitial load.
        idle(1500);

        tap(grid, "Our More Apps");
        // Discards the store intent so the next check sees the tile's screen.
        nextScreen();
        tap(grid, "At Home");
        idle(1220);
        assertEquals(".AtHome", nextScreen());
        // Two taps so far, counting the store tap, and no ad yet.
        assertEquals(0, adsShown());

        // The third tap shows the ad, and its screen opens when the ad closes.
        tap(grid, "At School");
        // The third tap shows the ad, and its screen still opens afterwards.
        idle(1220);
        assertEquals(1, adsShown());
        assertEquals(".AtSchool", nextScreen());

        // A store tap that comes third leaves the ad to the next tap.
        tap(grid, "At Home");
        idle(1220);
        tap(grid, "At Home");
        idle(1220);
        // This store tap is the third since the last ad, yet the count stays at 1 until the next
        // screen tap.
        tap(grid, "Our More Apps");
        assertEquals(1, adsShown());
        tap(grid, "At School");
        idle(1220);
        // The seventh tap, on At School, shows the second ad.
        assertEquals(2, adsShown());
    }

    private static int adsShown() {
        // Counts by splitting: n events give n+1 pieces, and limit -1 keeps a trailing empty
        // piece, so an empty log gives 0.
        return logs("FirebaseAnalytics").split("en_interstitial_shown", -1).length - 1;
    }
}
