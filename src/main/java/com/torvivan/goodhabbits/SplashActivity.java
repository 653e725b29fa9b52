/*
 * Shows the launch screen, which asks for external-storage write permission and opens MainActivity
 * only from a tap made once that permission is recorded as granted. The static flag
 * permissionGranted is set by requestStoragePermission and onRequestPermissionsResult and read by
 * both tap handlers. If the launch intent came from the GoodHabbits topic message, a broadcast is
 * sent to FirebaseBroadcastReceiver. A 4-column grid lists other apps: it is filled from a JSON
 * copy in SharedPreferences when that copy is less than 12 hours old, otherwise from a one-time
 * read of the Firebase Realtime Database, whose result is cached again.
 */
package com.torvivan.goodhabbits;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.torvivan.goodhabbits.Model.OtherApps;
import com.torvivan.goodhabbits.common.AdsHelper;
import com.torvivan.goodhabbits.utils.push_service.FirebaseBroadcastReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance for as long as the process runs.
     */
    private static boolean permissionGranted;

    private SharedPreferences prefs;
    private List<OtherApps> apps = new ArrayList<>();

    /**
     * Granting the permission does not navigate by itself; after the dialog the user must tap
     * again for this check to pass.
     */
    private void openMainOnNewView(View view) {
        if (permissionGranted) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            requestStoragePermission();
        }
    }

    private void onPlayClicked(View view) {
        if (permissionGranted) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        boolean storagePermission =
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // Request code 909 has to match the case handled in onRequestPermissionsResult.
        if (!storagePermission) {
            androidx.core.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    909);
        } else {
            permissionGranted = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and any below it in the same task instead of going back.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Every link is checked in turn, so an intent without extras or without a from key is
        // skipped safely before equals is called.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("from")
                && getIntent().getExtras().get("from").equals("/topics/GoodHabbits")) {
            sendBroadcast(new Intent(this, FirebaseBroadcastReceiver.class));
        }


        // Called during creation so the flag is already set, or the dialog already shown, before
        // the first tap.
        requestStoragePermission();

        final Gson gson = new Gson();

        prefs = getSharedPreferences("other_apps_data", Context.MODE_PRIVATE);

        Button playButton = findViewById(R.id.ply);
        View newViewPlayButton = findViewById(R.id.newView);

        newViewPlayButton.setOnClickListener(v -> openMainOnNewView(v));

        // Fades from fully visible to invisible in 1000 ms and back, repeating forever, so the
        // play button pulses once every 2 seconds.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        playButton.startAnimation(alphaAnimation);

        playButton.setOnClickListener(v -> onPlayClicked(v));
        final RecyclerView recyclerView = findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Defaults to 0 when nothing has been saved, which makes the elapsed time huge and forces
        // a fresh fetch.
        long savedTime = prefs.getLong("saved_time", 0);

        // Integer hours since the last save, e.g. 13 hours ago gives 13 >= 12, so it refetches; 11
        // hours 59 minutes truncates to 11 and keeps the cache.
        boolean isTimeElapsed = /*Measure in hours*/(new Date().getTime() - savedTime)/(1000 * 60 * 60) >= 12;

        // The cache is used only when it is both non-empty and younger than 12 hours; either
        // failure leads to the database read.
        if (!prefs.getString("other_apps", "").isEmpty() && !isTimeElapsed) {
            apps = gson.fromJson(prefs.getString("other_apps", ""), new com.google.gson.reflect.TypeToken<ArrayList<OtherApps>>(){}.getType());
            recyclerView.setAdapter(new OtherAppsAdapter(getApplicationContext(), apps));
        } else {
            AdsHelper.logDebug("Firebase Database Fresh Fetch ");
            com.google.firebase.database.FirebaseDatabase.getInstance().getReference("/GoodHabbitsForKids").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // Each child of the path is mapped to one OtherApps and appended to the list
                    // in snapshot order.
                    for (com.google.firebase.database.DataSnapshot categorySnapshot : dataSnapshot.getChildren()) {
                        OtherApps app = categorySnapshot.getValue(OtherApps.class);
                        apps.add(app);
                    }
                    String jsonCache = gson.toJson(apps);

                    // Timestamp and JSON are written together, so the next launch within 12 hours
                    // reads this exact list.
                    prefs.edit().putLong("saved_time", new Date().getTime()).putString("other_apps", jsonCache).apply();

                    OtherAppsAdapter adapter = new OtherAppsAdapter(getApplicationContext(), apps);
                    recyclerView.setAdapter(adapter);
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    // On failure the error is only logged, and the grid is left with no adapter.
                    AdsHelper.logDebug("Failed to load Data." + error.getMessage());
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 909:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                } else {
                    permissionGranted = false;
                }
                break;
        }

    }
}
