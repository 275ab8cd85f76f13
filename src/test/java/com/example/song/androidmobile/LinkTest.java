/*
 * Checks the Bluetooth link end to end: listing the paired device, opening and failing the link,
 * Start and Disconnect, and the panel protocol in both directions. Each test bonds a
 * SerialDeviceStandIn before building MainActivity, drives it through the bottom menu, and reads
 * back the light drawable, the status text and the children of both areas. Device input reaches
 * the views only through a background reader thread and then the main looper, so waitUntil
 * alternates real sleeps with idling the looper. The bytes the app wrote are read with received,
 * which consumes them, so each assertion sees only what was sent since the previous one.
 */
package com.example.song.androidmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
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
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private SerialDeviceStandIn arduino;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Bonded before the activity is built, so the Connect list finds it.
        arduino = new SerialDeviceStandIn("HC-06");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void menu(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.mainMenu)).setSelectedItemId(id);
    }

    private void connect() throws InterruptedException {
        menu(R.id.mainMenuConnect);
        ListView list = activity.findViewById(R.id.listview1);
        list.performItemClick(null, 0, 0);
        // Waits for any light; success or failure both set a drawable.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.img1)).getDrawable() != null);
    }

    /**
     * Returns the resource id the light's drawable came from, which is compared with
     * R.drawable.green or red; img1 must already have a drawable.
     */
    private int light() {
        ImageView img = activity.findViewById(R.id.img1);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.textStatus)).getText().toString();
    }

    private GridLayout guiArea() {
        return activity.findViewById(R.id.guiArea);
    }

    private LinearLayout guiArea2() {
        return activity.findViewById(R.id.guiArea2);
    }

    /** Lets the reader thread pick up what the device sent and the main thread handle it. */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, about 2 s of real time; idle runs only tasks already due and does not
        // move the looper clock.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Counts the threads that run the reader loop of startBluetoothWork. */
    private static long readers() {
        // Scans every live thread's stack for a frame whose method name starts with
        // lambda$startBluetoothWork, so it counts threads currently inside that code.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getMethodName().startsWith("lambda$startBluetoothWork"))).count();
    }

    @Test
    public void connectListsPairedDevicesAndLinksTheTappedOne() throws Exception {
        // Bluetooth is on at launch, so the granted permissions start the reader at once.
        controller.pause().stop().destroy();
        // Enabling the adapter before rebuilding is what puts this launch on the Bluetooth-on
        // path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu(R.id.mainMenuConnect);
        ListView list = activity.findViewById(R.id.listview1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One entry, shown by name, matching the single bond set up by SerialDeviceStandIn.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("HC-06", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        assertTrue(status().isEmpty()); // the link opens off the main thread
        waitUntil(() -> !status().isEmpty());
        assertEquals(R.drawable.green, light());
        assertEquals("[상태] HC-06 연결됨", status());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, guiArea().getVisibility());
        // Still one reader after linking, so connecting adds no second reader to the one started
        // at launch.
        waitUntil(() -> readers() == 1);
        assertEquals(1, readers());
    }

    @Test
    public void failedLinkTurnsLightRed() throws Exception {
        BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
        // Every RFCOMM socket for this device is the same object, so closing it here leaves the
        // app a closed socket and its connect fails.
        paired.createRfcommSocketToServiceRecord(Constants.PORT_UUID).close();
        connect();
        assertEquals(R.drawable.red, light());
        // A failed link leaves the status line empty.
        assertTrue(status().isEmpty());
    }

    @Test
    public void startSendsOnlyWhenLinked() throws Exception {
        // With no link, Start writes nothing and leaves the status unchanged.
        menu(R.id.mainMenuStart);
        assertEquals("", arduino.received());
        assertTrue(status().isEmpty());

        connect();
        menu(R.id.mainMenuStart);
        // Once linked, Start sends the START command with data 0, ending in a newline.
        assertEquals("{\"command\":\"START\",\"data\":0}\n", arduino.received());
        assertEquals("[상태] 아두이노에 데이터 보냄", status());
    }

    @Test
    public void disconnectClosesTheLink() throws Exception {
        connect();
        menu(R.id.mainMenuDisconnect);
        assertEquals(R.drawable.red, light());
        assertEquals("[상태] 연결 해제됨", status());
    }

    @Test
    public void panelMessagesBuildControlsAndClearEmptiesThem() throws Exception {
        connect();
        // Leading junk is skipped, the e1 object is split across two sends and must be joined, and
        // a type given as a string makes no control; t1, b1 and e1 become a TextView, Button and
        // EditText in the order they were sent.
        arduino.send("junk{\"type\":1,\"id\":\"t1\",\"x\":0,\"y\":0,\"caption\":\"온도\"}"
                + "{\"type\":2,\"id\":\"b1\",\"x\":1,\"y\":0,\"caption\":\"LED\"}{\"type\":3,\"id\":\"e1\",");
        arduino.send("\"x\":0,\"y\":1,\"caption\":\"입력\"}{\"type\":\"two\",\"id\":\"bad\"}");
        arduino.send("{\"type\":4,\"id\":\"s1\",\"caption\":\"밝기\"}");
        // Waiting on guiArea2 is enough because the slider message is sent last.
        waitUntil(() -> guiArea2().getChildCount() == 2);

        assertEquals(3, guiArea().getChildCount());
        TextView text = (TextView) guiArea().getChildAt(0);
        assertEquals("t1", text.getTag());
        assertEquals("온도", text.getText().toString());
        Button button = (Button) guiArea().getChildAt(1);
        assertEquals("b1", button.getTag());
        assertEquals("LED", button.getText().toString());
        EditText edit = (EditText) guiArea().getChildAt(2);
        assertEquals("e1", edit.getTag());
        // Type 4 adds two views to guiArea2: a caption label first, then a SeekBar.
        assertEquals("밝기", ((TextView) guiArea2().getChildAt(0)).getText().toString());
        assertTrue(guiArea2().getChildAt(1) instanceof SeekBar);

        // Clear empties both areas at once, with no looper idle needed.
        menu(R.id.mainMenuClear);
        assertEquals(0, guiArea().getChildCount());
        assertEquals(0, guiArea2().getChildCount());
        assertEquals("[상태] 화면 초기화됨", status());
    }

    @Test
    public void controlsSendTheirCommands() throws Exception {
        connect();
        arduino.send("{\"type\":2,\"id\":\"b1\",\"caption\":\"LED\"}{\"type\":3,\"id\":\"e1\",\"caption\":\"x\"}"
                + "{\"type\":4,\"id\":\"s1\",\"caption\":\"밝기\"}");
        waitUntil(() -> guiArea2().getChildCount() == 2);

        // A button click sends its id with data 1.
        guiArea().getChildAt(0).performClick();
        assertEquals("{\"command\":\"b1\",\"data\":1}\n", arduino.received());

        EditText edit = (EditText) guiArea().getChildAt(1);
        edit.setText("hello \"you\"");
        // The IME done action sends the text as a JSON string with its quotes escaped.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("{\"command\":\"e1\",\"data\":\"hello \\\"you\\\"\"}\n", arduino.received());
        assertEquals("입력", edit.getText().toString());

        SeekBar slider = (SeekBar) guiArea2().getChildAt(1);
        // Setting progress in code sends nothing; only the key press, a user change, sends the new
        // progress.
        slider.setProgress(100);
        assertEquals("", arduino.received());
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("{\"command\":\"s1\",\"data\":" + slider.getProgress() + "}", arduino.received());
    }

    @Test
    public void commandFromDeviceSetsTaggedViews() throws Exception {
        connect();
        arduino.send("{\"type\":1,\"id\":\"t1\",\"caption\":\"온도\"}{\"type\":1,\"id\":\"t2\",\"caption\":\"습도\"}");
        // A command message sets the text of the view whose tag equals its command; views with
        // other tags keep their text.
        arduino.send("{\"command\":\"t1\",\"data\":42}");
        waitUntil(() -> guiArea().getChildCount() == 2
                && "42".equals(((TextView) guiArea().getChildAt(0)).getText().toString()));
        assertEquals("42", ((TextView) guiArea().getChildAt(0)).getText().toString());
        assertEquals("습도", ((TextView) guiArea().getChildAt(1)).getText().toString());
    }

    @Test
    public void aclBroadcastsOfTheLinkedDeviceSetTheLightAndDisconnectStopsTheReader() throws Exception {
        connect();
        BluetoothDevice linked = BluetoothAdapter.getDefaultAdapter().getBondedDevices().iterator().next();
        // An ACL disconnect for a different address leaves the link alone: the light stays green
        // and device messages are still handled.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("00:21:13:00:00:02")));
        arduino.send("{\"type\":1,\"id\":\"t0\",\"caption\":\"still linked\"}");
        waitUntil(() -> guiArea().getChildCount() == 1);
        assertEquals(R.drawable.green, light());
        assertEquals(1, guiArea().getChildCount());

        // The same broadcast for the linked device turns the light red at the next idle, and ACL
        // connected for it turns it green again.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, linked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.red, light());

        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, linked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.green, light());

        // The reader has ended after the disconnect, and the later connect broadcast does not
        // start a new one.
        waitUntil(() -> readers() == 0);
        assertEquals(0, readers());
    }
}
