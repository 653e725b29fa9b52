package com.torvivan.goodhabbits;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

/**
 * Main Screen Class is responsible for displaying the Scenarios
 */
public class MainActivity extends AppCompatActivity {
    /**
     * list of category titles
     */
    String categoryNames[] = {
            "At the Table",
            "At Home",
            "At School",
            "Playing Outdoors",
            "Keeping Your City Clean",
            "Being Nice",
            "Staying Healthy",
            "Our More Apps"
    };

    boolean backPressedOnce;
    /**
     * Positive-button handler of the exit dialog; dialog and which are ignored.
     */
    private void exitApp(DialogInterface dialog,int which){
        finish();
    }
    /**
     * returns list of IconItems to be added in Main Activity Grid View
     *
     * @return Icon list
     */
    public ArrayList<IconItem> buildItemList() {
        ArrayList<IconItem> iconItems;
        iconItems = new ArrayList<>();
        // One item per entry of R.array.iconimg; categoryNames needs at least that many titles (8
        // here) or indexing throws. A non-resource entry falls back to id 1.
        TypedArray icons = getResources().obtainTypedArray(R.array.iconimg);
        for (int i = 0; i < icons.length(); i++) {
            iconItems.add(new IconItem(icons.getResourceId(i, 1), categoryNames[i]));
        }
        // recycle() hands the TypedArray back once the ids are read.
        icons.recycle();
        return iconItems;
    }

    /**
     * This method works on back pressed for Main Activity
     * showing alert with (YES / NO).
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            //Check again for back press
            Toast.makeText(getApplication(), "Click on 'i' Button Again.", Toast.LENGTH_SHORT).show();
        } else {
            //Alert Dialog for Exit function
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("App Close")
                    .setMessage(getResources().getString(R.string.closemsg))
                    .setPositiveButton(R.string.yes, (dialog, which) -> exitApp(dialog, which))
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    /**
     * Initializes the Home page for Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        final GridAdapter adapter = new GridAdapter(mFirebaseRemoteConfig, buildItemList());
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Only with the remote-config flag show_gamezop_cards on does the grid get per-item
        // widths: items where adapter.getItemViewType(i) is 0 take 1 of the 2 columns, all others take both.
        if (mFirebaseRemoteConfig.getBoolean("show_gamezop_cards")) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (adapter.getItemViewType(i) == 0) return 1;
                    else   return 2;
                }
            });
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume(){
        super.onResume();

    }
}
