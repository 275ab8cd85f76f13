/*
 * Stand-in for the paired Bluetooth serial device (normally an Arduino on an HC-06 style module),
 * built on Robolectric's own Bluetooth shadows. It is not the device: it is bonded to the phone
 * under a name, writes the text it is given into the link and hands back what the app wrote.
 * It answers nothing by itself.
 */
package com.example.song.androidmobile;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class SerialDeviceStandIn {
    private final BluetoothDevice device;

    /** Bonds a device of this name to the phone's Bluetooth adapter. */
    public SerialDeviceStandIn(String name) {
        device = ShadowBluetoothDevice.newInstance("00:21:13:00:00:01");
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
    }

    /** Writes text into the link, as the device sends it. */
    public void send(String text) throws IOException {
        OutputStream in = socket().getInputStreamFeeder();
        in.write(text.getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    /** Returns what the app wrote into the link since the last call. */
    public String received() throws IOException {
        InputStream out = socket().getOutputStreamSink();
        byte[] bytes = new byte[out.available()];
        int n = bytes.length == 0 ? 0 : out.read(bytes);
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    // Robolectric hands every RFCOMM link the same socket: the one the app connected with.
    private ShadowBluetoothSocket socket() throws IOException {
        return shadowOf(device.createRfcommSocketToServiceRecord(Constants.PORT_UUID));
    }
}
