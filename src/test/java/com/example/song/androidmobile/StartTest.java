/*
 * Checks the launch flow of MainActivity: the bottom menu it sets up, the Bluetooth permission
 * request it makes, and what happens when that request is denied or when it is granted with the
 * adapter off.
 */
package com.example.song.androidmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String[] BT_PERMISSIONS =
            {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    /**
     * Builds a fresh activity and checks its menu: four items, Connect first, Clear last,
     * horizontal translation off. It then answers the last permission request with the same result
     * for both permissions and returns the shadow for later checks.
     */
    private ShadowActivity startAndAnswerPermissions(int grant) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView menu = activity.findViewById(R.id.mainMenu);
        Menu items = menu.getMenu();
        assertEquals(4, items.size());
        assertEquals(R.id.mainMenuConnect, items.getItem(0).getItemId());
        assertEquals(R.id.mainMenuClear, items.getItem(3).getItemId());
        assertFalse(menu.isItemHorizontalTranslationEnabled());

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request must ask for exactly CONNECT and SCAN, in that order.
        assertEquals(Arrays.asList(BT_PERMISSIONS), Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, BT_PERMISSIONS, new int[]{grant, grant});
        return shadow;
    }

    @Test
    public void deniedPermissionsShowToast() {
        // A denial ends in a toast saying the Bluetooth permission is required.
        startAndAnswerPermissions(PackageManager.PERMISSION_DENIED);
        assertEquals("블루투스 권한이 필요합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedWithBluetoothOffAsksToEnableAndToastsOnRefusal() {
        // With permissions granted and the adapter left off, the app asks to enable Bluetooth, and
        // cancelling that request shows the refusal toast.
        ShadowActivity shadow = startAndAnswerPermissions(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("블루투스 활성화가 거부되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
