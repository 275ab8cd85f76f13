/*
 * Runs the whole app once under Robolectric and prints its final state without asserting anything.
 * Setup comes before the activity is built, so that permissions, the accelerometer, media and the
 * bonded device exist from creation on. Then the menu and list are driven, panel lines go through
 * SerialDeviceStandIn, and the main looper is idled while the background reader delivers them. One
 * accelerometer event comes last, so any readout has a value before both areas and the bytes the
 * app wrote are dumped.
 */
package com.example.song.androidmobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start, not a test: runs MainActivity under Robolectric with the stand-in device
 * paired and the Bluetooth permissions granted, taps Connect, the device and Start, lets the
 * device send the lines of a panel file (-Dpanel=PATH, default stubs/panel.jsonl), lays the
 * phone flat, and prints what the screen shows and what the app sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // Every MediaPlayer source gets a 500 ms duration, so the shadow player can prepare and
        // play an alert sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Built before the activity, so the Connect list already holds this bonded device when
        // item 0 is clicked.
        SerialDeviceStandIn device = new SerialDeviceStandIn("HC-06");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView menu = activity.findViewById(R.id.mainMenu);
        menu.setSelectedItemId(R.id.mainMenuConnect);
        ((ListView) activity.findViewById(R.id.listview1)).performItemClick(null, 0, 0);
        TextView status = activity.findViewById(R.id.textStatus);
        // Polls up to 50 times, about 1 s of real time, and stops once the status line shows any
        // text, that is, once the link result has reached the main looper.
        for (int i = 0; i < 50 && status.getText().length() == 0; i++) { // the link opens on its own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        menu.setSelectedItemId(R.id.mainMenuStart);
        // Each panel line gets a newline appended before it is written; the path comes from the
        // panel system property when it is set.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("panel", "stubs/panel.jsonl")))) {
            device.send(line + "\n");
        }
        // Ten rounds of 100 ms sleep plus idle, about 1 s, let the reader thread parse the lines
        // and the main looper build the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gravity only on z (0, 0, 9.81) is the reading of a phone lying flat.
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());

        System.out.println("status: " + status.getText());
        // Prints one line per child of each area, e.g. "guiArea: Button tag=b1 text=LED", naming
        // the area by its resource entry name.
        for (int area : new int[]{R.id.guiArea, R.id.guiArea2}) {
            ViewGroup group = activity.findViewById(area);
            for (int i = 0; i < group.getChildCount(); i++) {
                View view = group.getChildAt(i);
                String text = view instanceof TextView ? " text=" + ((TextView) view).getText() : "";
                System.out.println(activity.getResources().getResourceEntryName(area) + ": "
                        + view.getClass().getSimpleName() + " tag=" + view.getTag() + text);
            }
        }
        // received returns only bytes written since its last call, which here is everything sent
        // during the run.
        System.out.print("sent:\n" + device.received());
    }
}
