/*
 * Displays one slide, an image above a line of text, using values that a pager adapter stores
 * under "imagekey" and "discriptionkey", on a randomly coloured background.
 */
package com.torvivan.goodhabbits;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class SlideFragment extends Fragment {

    String description;

    private void setupSlide(View view, int imageResId, String description) {
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);

        imageView.setImageResource(imageResId);
        textView.setText(description);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slide_page, container, false);

        Bundle bundle = getArguments();
        // Without arguments, the layout keeps its default image and text, the description field
        // stays null, and only the background is set.
        if (bundle != null) {
            setupSlide(view, bundle.getInt("imagekey"), bundle.getString("discriptionkey"));
            description = bundle.getString("discriptionkey");

        }

        // Each slide gets a random opaque background colour
        Random rnd = new Random();
        view.setBackgroundColor(Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls only ask the runtime to collect garbage when a slide is destroyed; neither
        // call forces a collection.
        System.gc();
        Runtime.getRuntime().gc();
    }

}
