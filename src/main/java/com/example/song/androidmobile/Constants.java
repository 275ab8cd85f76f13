/*
 * Holds one shared UUID constant, parsed from its string when the class loads.
 */
package com.example.song.androidmobile;

import java.util.UUID;

public final class Constants {
    public final static UUID PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
}
