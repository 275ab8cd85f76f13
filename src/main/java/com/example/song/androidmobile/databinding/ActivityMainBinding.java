/*
 * Inflates activity_main and keeps its root plus the six views MainActivity reaches by id, each
 * looked up once in the constructor, so callers use the fields instead of repeated findViewById
 * calls.
 */
package com.example.song.androidmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.song.androidmobile.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for layout activity_main: its root and the views that MainActivity uses.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;

    public final ImageView img1;
    public final TextView textStatus;
    public final GridLayout guiArea;
    public final LinearLayout guiArea2;
    public final ListView listview1;
    public final BottomNavigationView mainMenu;

    /**
     * Each field holds whatever findViewById returns, which is null if the layout lacks that id.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        img1 = rootView.findViewById(R.id.img1);
        textStatus = rootView.findViewById(R.id.textStatus);
        guiArea = rootView.findViewById(R.id.guiArea);
        guiArea2 = rootView.findViewById(R.id.guiArea2);
        listview1 = rootView.findViewById(R.id.listview1);
        mainMenu = rootView.findViewById(R.id.mainMenu);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot itself; the
        // layout root must be a LinearLayout or the cast throws.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
