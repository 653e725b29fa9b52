/*
 * Checks the splash activity in four cases: Play waits for the storage permission, back finishes
 * the activity, the other-apps list is read from the database and then from a 12-hour cache, and a
 * launch with topic extras reaches analytics. Each test starts the activity through launch() and
 * calls idle() before it reads results. answer() plays the system permission dialog: it takes the
 * permission-request intent the activity started and hands a result back. Each call therefore uses
 * up one pending request and must come after the activity has asked.
 */
package com.torvivan.goodhabbits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** Jobs 2, 3 and 4: the splash screen, the maker's other apps and opening from a notification. */
public class SplashActivityTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition() gives holders only for rows that have been laid out, so
     * the list goes through laidOut() before title() or a tap reads its rows.
     */
    private static RecyclerView otherApps(Activity splash) {
        return laidOut(splash.findViewById(R.id.rv));
    }

    /**
     * Throws NullPointerException if the row has no bound view holder, for example a row that is
     * off screen.
     */
    private static String title(RecyclerView rv, int row) {
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.textView)).getText().toString();
    }

    /** The user's answer in the system's permission dialog, as it comes back to the activity. */
    private static void answer(Activity splash, int result) {
        // getNextStartedActivity() removes the intent from the shadow's queue, so this request is
        // used up and later reads see only activities started after it.
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The names and results arrays are parallel with one entry each, so the given result
        // applies to WRITE_EXTERNAL_STORAGE alone.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void playOpensTheGridOnlyOnceStorageIsGranted() throws Exception {
        Activity splash = launch(null).get();
        // The activity asks for the permission as soon as it starts, with request code 909, before
        // anything is tapped.
        assertEquals(909, shadowOf(splash).getLastRequestedPermission().requestCode);
        answer(splash, PackageManager.PERMISSION_DENIED);

        // Denied: Play asks again instead of opening the grid.
        splash.findViewById(R.id.ply).performClick();
        // Granting after the second ask opens nothing and leaves the splash running, so the grid
        // needs a further tap on R.id.newView.
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Once storage is granted, this tap starts MainActivity and finishes the splash, so back
        // from the grid does not come here.
        splash.findViewById(R.id.newView).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backLeavesTheApp() throws Exception {
        Activity splash = launch(null).get();
        splash.onBackPressed();
        // isFinishing() turns true as soon as finish() is called, before onDestroy runs.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherAppsComeFromTheDatabaseThenFromTheCacheFor12Hours() throws Exception {
        Activity splash = launch(null).get();
        // The rows arrive after start, so the test idles before it counts them.
        idle(100);
        RecyclerView rv = otherApps(splash);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Kids Alphabet", title(rv, 0));
        // The icon arrives later than the rows, hence the longer idle(1000) before the drawable is
        // checked.
        idle(1000);
        assertNotNull(((ImageView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView)).getDrawable());

        // A tap opens the row's store page.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The store intent is read from the application's shadow, not the activity's, so the tap
        // starts it through the application context.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.kidsnumbers", view.getDataString());

        // Within 12 hours the next start reads the cache, whatever the database holds now.
        System.setProperty("firebase.database.file", "no-such-file.json");
        rv = otherApps(launch(null).get());
        idle(100);
        assertEquals(4, rv.getAdapter().getItemCount());

        // After 12 hours it reads the database again: here it can't, so the list is empty.
        SharedPreferences prefs = app.getSharedPreferences("other_apps_data", Context.MODE_PRIVATE);
        // Moves the saved time back by 12 × 60 × 60 × 1000 = 43,200,000 ms, so the cache is at
        // least 12 hours old and is read no more.
        prefs.edit().putLong("saved_time", prefs.getLong("saved_time", 0) - 12 * 60 * 60 * 1000L).commit();
        rv = otherApps(launch(null).get());
        idle(100);
        // With no data the activity may leave the adapter unset, so a null adapter counts as zero
        // rows.
        assertEquals(0, rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount());
    }

    @Test
    public void aLaunchFromTheTopicNotificationReachesTheReceiver() throws Exception {
        launch(null);
        idle(100);
        // A plain launch must not log the notification event.
        assertFalse(logs("FirebaseAnalytics").contains("en_notification_opened"));

        Bundle extras = new Bundle();
        // Only "from" is set, with the /topics/ prefix ahead of the topic name.
        extras.putString("from", "/topics/GoodHabbits");
        launch(extras);
        idle(100);
        // The logged topic is the name without the /topics/ prefix.
        assertTrue(logs("FirebaseAnalytics").contains("en_notification_opened {topic=GoodHabbits}"));
    }
}
