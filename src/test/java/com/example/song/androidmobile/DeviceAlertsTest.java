/*
 * Checks how the app reacts to device messages of types 5, 6 and 10: vibration, notification
 * rings, and an accelerometer readout that reports tilt back to the device. Before each test,
 * setUp links the activity to the bonded SerialDeviceStandIn and counts every sound playback
 * through the shadow media player. tearDown takes the activity through pause, stop and destroy.
 * waitUntil both sleeps and advances the main looper's clock, so work the app posts with a delay
 * also gets to run.
 */
package com.example.song.androidmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DeviceAlertsTest {
    /**
     * Shared with the media callback registered in setUp; it rises once for each playback that
     * reaches 10 ms.
     */
    private final AtomicInteger plays = new AtomicInteger();
    private Sensor accelerometer;
    private SerialDeviceStandIn arduino;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(100, 0);
        // The 100 ms sound fires this event 10 ms in, so plays counts each playback that actually
        // starts running.
        sound.scheduleEventAtOffset(10, (player, shadow) -> plays.incrementAndGet());
        ShadowMediaPlayer.setMediaInfoProvider(source -> sound);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        arduino = new SerialDeviceStandIn("HC-06");

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.mainMenu)).setSelectedItemId(R.id.mainMenuConnect);
        ((ListView) activity.findViewById(R.id.listview1)).performItemClick(null, 0, 0);
        // A drawable on img1 means the connect attempt has finished, so every test starts with the
        // link settled.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.img1)).getDrawable() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Lets the reader thread and the main looper run, the clock going 100 ms a step. */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 30 rounds, about 3 s on both the real clock and the looper clock; the condition
        // is checked before each round, so one already true returns without waiting.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * x is the tilt value under test; z of 9.8 keeps the rest of the reading flat.
     */
    private void tilt(float x) {
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0f, 9.8f}).build());
    }

    @Test
    public void vibratesForTheGivenTimeOr300() throws Exception {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // data 150 is taken as a length in ms and checked against the last vibration.
        arduino.send("{\"type\":5,\"data\":150}");
        waitUntil(() -> shadowOf(vibrator).getMilliseconds() == 150);
        assertEquals(150, shadowOf(vibrator).getMilliseconds());

        // String data, here "long", gives the 300 ms default.
        arduino.send("{\"type\":5,\"data\":\"long\"}");
        waitUntil(() -> shadowOf(vibrator).getMilliseconds() == 300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void ringsTheNotificationSoundTheGivenNumberOfTimes() throws Exception {
        arduino.send("{\"type\":6,\"data\":\"twice\"}{\"type\":6,\"data\":2}"); // the first is dropped
        waitUntil(() -> false); // the whole 3 s, in which a third ring would show too
        // Exactly two plays show the numeric count is used and the first message adds no ring at
        // all.
        assertEquals(2, plays.get());
    }

    @Test
    public void accelerometerReadoutShowsAndSendsChanges() throws Exception {
        arduino.send("{\"type\":10,\"id\":\"ax\",\"caption\":\"기울기\"}");
        GridLayout guiArea = activity.findViewById(R.id.guiArea);
        // The one child is the readout built for the type 10 message.
        waitUntil(() -> guiArea.getChildCount() == 1);
        // The readout is found by its tag, the id followed by _accel_X.
        TextView readout = guiArea.findViewWithTag("ax_accel_X");
        assertEquals("기울기 (X축): 0.0", readout.getText().toString());

        // The first reading is shown with two decimals and sent at once as a newline-terminated
        // command carrying the id.
        tilt(1f);
        assertEquals("ax (X축): 1.00", readout.getText().toString());
        assertEquals("{\"command\":\"ax\",\"data\":1.0}\n", arduino.received());

        // The 300 ms sleep lets real time pass between readings; after it, a change of 0.2 sends
        // nothing while a reading of 2.0 is sent.
        Thread.sleep(300);
        tilt(1.2f);
        assertEquals("", arduino.received());
        tilt(2f);
        assertEquals("{\"command\":\"ax\",\"data\":2.0}\n", arduino.received());

        // While paused, even a large change after a wait sends no message.
        controller.pause();
        Thread.sleep(300);
        tilt(4f);
        assertEquals("", arduino.received());
        controller.resume();

        ((BottomNavigationView) activity.findViewById(R.id.mainMenu)).setSelectedItemId(R.id.mainMenuClear);
        // After Clear removes the readout, tilts are no longer reported.
        Thread.sleep(300);
        tilt(5f);
        assertEquals("", arduino.received());
    }
}
