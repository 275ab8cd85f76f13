/*
 * Turns off horizontal item translation on a given bottom navigation view through one static call.
 */
package com.example.song.androidmobile;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setItemHorizontalTranslationEnabled(false);
    }
}
