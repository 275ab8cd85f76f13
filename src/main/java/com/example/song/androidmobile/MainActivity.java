/*
 * Turns the phone into a control panel for a device on a paired Bluetooth serial link. The user
 * picks a bonded device, an RFCOMM socket is opened on a worker thread, and a polling reader
 * thread cuts incoming bytes into {...} JSON messages and posts each one to the main thread. A
 * message with a "type" key builds a text, button, edit box, slider or accelerometer readout, or
 * triggers vibration or notification sounds. A message with a "command" key rewrites views whose
 * tag matches. Widgets and the accelerometer listener send {"command":id,"data":value} back
 * through the shared output stream. The stopThread flag, set by disconnect, pause and the ACL
 * receiver, ends the reader loop.
 */
package com.example.song.androidmobile;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.song.androidmobile.databinding.ActivityMainBinding;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Accelerometer readouts created by pushAccelometer, one per axis; a null view means that axis
     * is neither shown nor sent.
     */
    private TextView accelXView, accelYView, accelZView;
    /**
     * Command ids sent with each axis reading; they are set together with the matching view and
     * cleared together in onClickClear.
     */
    private String accelXId, accelYId, accelZId;
    private SensorManager sensorManager;
    private Sensor accelSensor;
    private SensorEventListener accelListener = new AccelListener();

    private String xAccelID = null;

    /**
     * Only declared and initialised here; nothing in this class reads or writes it afterwards.
     */
    private boolean sendXAccel = false;
    private TextView xAccelText;

    /**
     * A changed axis value is sent at most once per this many milliseconds per axis.
     */
    private static final long MIN_INTERVAL_MS = 200;
    /**
     * An axis must move by more than this amount from its last sent value before it is sent again.
     */
    private static final float MIN_DIFF = 0.3f;

    private ActivityMainBinding binding;

    private ScheduledExecutorService scheduler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced on each connect attempt; the previous socket is closed first so only one link is
     * held.
     */
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private InputStream inputStream;
    private BluetoothDevice device;
    /**
     * Checked by the reader loop once per pass; set to true to end the loop and reset to false by
     * startBluetoothWork.
     */
    private boolean stopThread;
    private Thread readerThread;
    private Handler mainHandler;
    private Vibrator vibrator;
    private Ringtone ringtone;
    /**
     * Holds bytes read so far that do not yet form a complete {...} message; each chunk is
     * appended and the unconsumed tail is kept.
     */
    private StringBuilder recvBuffer = new StringBuilder();

    private ActivityResultLauncher<Intent> enableBtLauncher;
    private ActivityResultLauncher<String[]> btPermLauncher;

    /**
     * This receiver responds only to ACL events of the device picked in the list.
     */
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts for any other device are ignored, and so is every broadcast before a
            // device has been picked.
            if (device == null || !device.equals(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) return;
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                binding.img1.setImageResource(R.drawable.green);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // Ends the reader loop on a link drop; a new reader starts only through
                // startBluetoothWork after a reconnect.
                stopThread = true;
                binding.img1.setImageResource(R.drawable.red);
            }
        }
    };

    /**
     * NaN means the axis has never been sent, which makes the first reading after start always
     * pass the change filter.
     */
    private float lastX = Float.NaN, lastY = Float.NaN, lastZ = Float.NaN;
    private long lastSentTimeX = 0, lastSentTimeY = 0, lastSentTimeZ = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Fixed portrait keeps the activity from being recreated on rotation, which would drop the
        // socket, reader and built widgets.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ─────[ 센서 매니저 및 가속도 센서 초기화 ]─────
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // This listener instance is unregistered and replaced further down in onCreate; the
        // replacement is registered in onResume.
        sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_NORMAL);

        mainHandler = new Handler(Looper.getMainLooper());
        scheduler = Executors.newSingleThreadScheduledExecutor();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Final step of the permission chain: when granted it moves on to ensureBluetoothEnabled,
        // otherwise it only shows a toast.
        btPermLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissionsMap -> {
                    boolean granted = true;
                    // Android 12 and later use the runtime BLUETOOTH_CONNECT and BLUETOOTH_SCAN
                    // permissions; older versions gate Bluetooth discovery behind fine location
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // getOrDefault with false treats a permission missing from the result map
                        // as denied, so both must be present and true.
                        granted = permissionsMap.getOrDefault(Manifest.permission.BLUETOOTH_CONNECT, false) &&
                                permissionsMap.getOrDefault(Manifest.permission.BLUETOOTH_SCAN, false);
                    } else {
                        granted = permissionsMap.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false);
                    }
                    if (granted) {
                        ensureBluetoothEnabled();
                    } else {
                        Toast.makeText(this, "블루투스 권한이 필요합니다.", Toast.LENGTH_SHORT).show();
                    }
                });

        // Runs after the system "turn on Bluetooth" dialog. On success it connects, and on Android
        // 12 and later it first makes sure CONNECT is held; without it the permission request is
        // launched again.
        enableBtLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // At startup no device has been picked yet, so onClickConnect
                                // returns at once; it only connects when this path runs after a
                                // selection.
                                onClickConnect();
                            } else {
                                btPermLauncher.launch(new String[]{
                                        Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.BLUETOOTH_SCAN
                                });
                            }
                        } else {
                            onClickConnect();
                        }
                    } else {
                        Toast.makeText(this, "블루투스 활성화가 거부되었습니다.", Toast.LENGTH_SHORT).show();
                    }
                });

        binding.mainMenu.setOnNavigationItemSelectedListener(this::onNavItemSelected);
        BottomNavigationViewHelper.disableShiftMode(binding.mainMenu);

        // ─────[ 센서 매니저, 가속도 센서, 리스너 초기화 ]──────────────
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Unregistering before swapping in a new AccelListener keeps the first instance from
        // receiving events after its reference is dropped.
        sensorManager.unregisterListener(accelListener);
        accelListener = new AccelListener();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        btFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is unregistered in onDestroy; registration and unregistration must stay
        // paired across the activity lifetime.
        registerReceiver(btReceiver, btFilter);

        // Starts the chain: permission request, then enable request if Bluetooth is off, then the
        // reader thread or connection.
        checkBluetoothPermissionsAndEnable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ─────[ 가속도 리스너 등록 ]─────
        sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(accelListener);
        // Stops the reader on pause; the socket stays open until onClickStop, a new connect or
        // onDestroy closes it.
        stopThread = true;
        scheduler.shutdownNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(btReceiver);
        scheduler.shutdownNow();
        try { if (socket != null) socket.close(); } catch (IOException ignored) { }
    }

    /**
     * Returning true marks the tapped item as selected; any other item id returns false and leaves
     * the selection as it was.
     */
    private boolean onNavItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Connect swaps the widget area for the bonded-device list; the three other items hide the
        // list and show the widget area again.
        if (id == R.id.mainMenuConnect) {
            binding.guiArea.setVisibility(View.GONE);
            binding.listview1.setVisibility(View.VISIBLE);
            populateDeviceList();
            return true;
        } else if (id == R.id.mainMenuDisconnect) {
            onClickStop();
            binding.listview1.setVisibility(View.GONE);
            binding.guiArea.setVisibility(View.VISIBLE);
            return true;
        } else if (id == R.id.mainMenuStart) {
            onClickSend();
            binding.listview1.setVisibility(View.GONE);
            binding.guiArea.setVisibility(View.VISIBLE);
            return true;
        } else if (id == R.id.mainMenuClear) {
            onClickClear();
            binding.listview1.setVisibility(View.GONE);
            binding.guiArea.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void checkBluetoothPermissionsAndEnable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            btPermLauncher.launch(new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            });
        } else {
            btPermLauncher.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            });
        }
    }

    private void ensureBluetoothEnabled() {
        // Devices without a Bluetooth adapter stop here silently, so no reader or connection is
        // ever started.
        if (bluetoothAdapter == null) return;
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtLauncher.launch(intent);
        } else {
            // When Bluetooth is already on, only the reader starts; it polls a null inputStream
            // until a connection assigns one.
            startBluetoothWork();
        }
    }

    private void startBluetoothWork() {
        // The flag is reset before the alive check, so an old reader that was told to stop but has
        // not exited yet keeps running on the new stream.
        stopThread = false;
        // A reader that is still running picks up the new stream, so no second one is started.
        if (readerThread != null && readerThread.isAlive()) return;
        readerThread = new Thread(() -> {
            byte[] buf = new byte[1024];
            // Polling available() with a 50 ms sleep keeps read from blocking, so the loop notices
            // stopThread within about one pass.
            while (!stopThread) {
                try {
                    if (inputStream != null && inputStream.available() > 0) {
                        // The read is capped at both the bytes available and the 1024-byte buffer,
                        // so one pass never waits for more data than has arrived.
                        int bytes = inputStream.read(buf, 0, Math.min(inputStream.available(), buf.length));
                        String chunk = new String(buf, 0, bytes, "ISO-8859-1");
                        Log.d("Bluetooth-RAW", "받은 데이터: " + chunk);

                        recvBuffer.append(chunk);
                        String all = recvBuffer.toString();

                        // 완성된 {...} 메시지만 잘라내고 나머지는 버퍼에 남김
                        while (true) {
                            // Text before the first "{" is discarded, and a message ends at the
                            // first "}" after it. Example: buffer `x{"type":1}{"ty` posts
                            // `{"type":1}` and keeps `{"ty` for the next read.
                            int startIdx = all.indexOf("{");
                            if (startIdx == -1) break;
                            int endIdx = all.indexOf("}", startIdx);
                            if (endIdx == -1) break;
                            // Converting the substring back to its original bytes and decoding
                            // them as UTF-8 recovers non-ASCII captions that arrived as several
                            // bytes.
                            String finalMsg = new String(all.substring(startIdx, endIdx + 1).getBytes("ISO-8859-1"), "UTF-8");

                            Log.d("Bluetooth-RAW", "최종 보정 메시지: " + finalMsg);

                            // Views may only be touched on the main thread, so each complete
                            // message is posted there instead of being handled in the reader.
                            mainHandler.post(() -> handleArduinoMessage(finalMsg));
                            all = all.substring(endIdx + 1);
                        }
                        recvBuffer = new StringBuilder(all);
                    }
                    // The same 50 ms pause runs after an exception, so a closed or broken stream
                    // logs repeatedly until stopThread is set rather than ending the loop.
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                    try { Thread.sleep(50); } catch (InterruptedException ignored) { }
                }
            }
        });
        readerThread.start();
    }

    private void populateDeviceList() {
        // On Android 12 and later, listing bonded devices without CONNECT returns silently and
        // leaves the list as it was.
        if (bluetoothAdapter == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) return;

        Set<BluetoothDevice> paired = bluetoothAdapter.getBondedDevices();
        List<String> names = new ArrayList<>();
        // Only names are shown, so a tapped row is mapped back to a device by name. When two
        // bonded devices share a name, the first one in the set's iteration order is chosen.
        for (BluetoothDevice d : paired) names.add(d.getName());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, names);
        binding.listview1.setAdapter(adapter);
        binding.listview1.setOnItemClickListener((parent, view, pos, id) -> {
            String name = names.get(pos);
            device = paired.stream().filter(dev -> dev.getName().equals(name))
                    .findFirst().orElse(null);
            // A list tap both selects the device and starts the connection, which replaces any
            // existing socket.
            onClickConnect();
        });
    }

    private void onClickConnect() {
        if (device == null) return;
        // socket.connect() blocks until the link is up or fails, so the link is opened on its own
        // thread and the views are updated back on the main thread.
        new Thread(() -> {
            try {
                // The streams are assigned only after connect succeeds, so after a failure the send
                // paths see null and skip sending.
                if (socket != null) socket.close();
                socket = device.createRfcommSocketToServiceRecord(Constants.PORT_UUID);
                socket.connect();
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                mainHandler.post(() -> {
                    binding.img1.setImageResource(R.drawable.green);
                    // The reader is started only after the streams are assigned, so its first pass
                    // already sees the new inputStream.
                    startBluetoothWork();
                    binding.textStatus.setText("[상태] " + device.getName() + " 연결됨");
                    binding.listview1.setVisibility(View.GONE);
                    binding.guiArea.setVisibility(View.VISIBLE);
                });
            } catch (IOException e) {
                Log.e("MainActivity", "Connection failed", e);
                // On failure the half-open socket is closed and only the indicator turns red; the
                // status text keeps its previous value.
                try { if (socket != null) socket.close(); } catch (IOException ignored) { }
                mainHandler.post(() -> binding.img1.setImageResource(R.drawable.red));
            }
        }).start();
    }

    private void onClickSend() {
        // A null stream means no connection has succeeded yet, and the START message is then
        // silently not sent.
        Log.d("onClickSend", "outputStream is " + (outputStream == null ? "null" : "not null"));
        if (outputStream != null) {
            try {
                // Messages sent to the device are newline-terminated JSON lines; the device is
                // expected to read up to "\n".
                String sendMsg = "{\"command\":\"START\",\"data\":0}\n";
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(sendMsg.getBytes());
                Log.d("onClickSend", "START 메시지 전송함");
                binding.textStatus.setText("[상태] 아두이노에 데이터 보냄");
            } catch (IOException e) {
                Log.e("MainActivity", "Send error", e);
            }
        }
    }


    private void onClickStop() {
        // The reader exits on its next flag check, and closing the socket makes any pending stream
        // call on it fail.
        stopThread = true;
        try {
            if (socket != null) socket.close();
            binding.img1.setImageResource(R.drawable.red);
            binding.textStatus.setText("[상태] 연결 해제됨");
        } catch (IOException e) {
            Log.e("MainActivity", "Stop error", e);
        }
    }

    private void onClickClear() {
        binding.guiArea.removeAllViews();
        binding.guiArea2.removeAllViews();

        // Clearing the axis references stops the accelerometer listener from updating or sending
        // for those axes until new readouts are created.
        accelXView = null;
        accelYView = null;
        accelZView = null;
        accelXId = null;
        accelYId = null;
        accelZId = null;

        binding.textStatus.setText("[상태] 화면 초기화됨");
    }


    private int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    private void handleArduinoMessage(String msg) {
        Log.d("Bluetooth-JSON", "호출됨: " + msg);
        try {
            JSONObject json = new JSONObject(msg);

            // "type" is checked first, so a message carrying both "type" and "command" builds a
            // widget and is never treated as a value update.
            if (json.has("type")) {
                int type = json.getInt("type");
                String id = json.optString("id", "");
                // x is used as the grid column and y as the grid row; both default to 0 when
                // absent.
                int x = json.optInt("x", 0);
                int y = json.optInt("y", 0);
                String caption = json.optString("caption", "");

                Log.d("Bluetooth-JSON", "파싱 완료 type: " + type + ", id: " + id + ", caption: " + caption);

                switch (type) {
                    case 1: // TEXT
                        pushText(id, x, y, caption);
                        break;
                    case 2: // BUTTON
                        pushButton(id, x, y, caption);
                        break;
                    case 3: // EDIT
                        pushEdit(id, x, y, caption);
                        break;
                    case 4:
                        Log.d("Bluetooth-UI", "슬라이더 생성: id=" + id + ", caption=" + caption);
                        // Slider positions from the message are ignored, because sliders are
                        // stacked in guiArea2 in arrival order.
                        pushSeekBar(id, 1, 1, caption); // 좌표 값은 고정값 사용
                        break;
                    case 5:
                        // 받은 진동 시간(ms)만큼 진동
                        int vibrateTime = 300;
                        try {
                            // "data" is read as a string, so both "data":500 and "data":"500"
                            // work. A missing or unparsable value leaves the 300 ms default.
                            String str = json.optString("data", "300");
                            vibrateTime = Integer.parseInt(str);
                            Log.d("Bluetooth-JSON", str);
                        } catch (Exception e) {
                            Log.e("Bluetooth-JSON", "진동 시간 파싱 오류", e);
                        }
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(vibrateTime);
                        }
                        break;
                    case 6:
                        if (ringtone != null && json.has("data")) {
                            // A non-numeric "data" throws NumberFormatException, which the outer
                            // catch logs. A count of 0 or less plays nothing.
                            int ringCount = Integer.parseInt(json.getString("data"));
                            // The repeats run on their own thread so the 800 ms sleeps between
                            // plays do not block the main thread.
                            new Thread(() -> {
                                for (int i = 0; i < ringCount; i++) {
                                    ringtone.play();
                                    try {
                                        Thread.sleep(800);
                                    } catch (InterruptedException ignored) {
                                    }  // 0.8초 재생 후
                                }
                            }).start();
                        }
                        break;

                    case 10: // X축
                        pushAccelometer(id, x, y, caption, "X");
                        break;
                    case 11: // Y축
                        pushAccelometer(id, x, y, caption, "Y");
                        break;
                    case 12: // Z축
                        pushAccelometer(id, x, y, caption, "Z");
                        break;
                    default:
                        break;
                }
            } else if (json.has("command")) {
                String command = json.getString("command");
                String data = json.getString("data");
                // "data" is required here; a command message without it throws JSONException and
                // is only logged.
                updateViewValue(command, data);
            }
        } catch (JSONException | NumberFormatException e) {
            Log.e("Bluetooth-JSON", "파싱 오류", e);
        }
    }

    /**
     * Reports only the axes that currently have a readout, each filtered on its own by change size
     * and time since its last send.
     */
    private class AccelListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Wall-clock time is used for the per-axis interval check, with values compared in
            // milliseconds.
            long now = System.currentTimeMillis();

            // X축
            if (accelXView != null && (Float.isNaN(lastX) ||
                    (Math.abs(x - lastX) > MIN_DIFF && now - lastSentTimeX > MIN_INTERVAL_MS))) {
                Log.d("AccelDebug", "X축 갱신: " + x);
                accelXView.setText(accelXId + " (X축): " + String.format("%.2f", x));
                sendAccelToArduino(accelXId, x);
                lastX = x;
                lastSentTimeX = now;
            }
            // Y축
            if (accelYView != null && (Float.isNaN(lastY) ||
                    (Math.abs(y - lastY) > MIN_DIFF && now - lastSentTimeY > MIN_INTERVAL_MS))) {
                Log.d("AccelDebug", "Y축 갱신: " + y);
                accelYView.setText(accelYId + " (Y축): " + String.format("%.2f", y));
                sendAccelToArduino(accelYId, y);
                lastY = y;
                lastSentTimeY = now;
            }
            // Z축
            if (accelZView != null && (Float.isNaN(lastZ) ||
                    (Math.abs(z - lastZ) > MIN_DIFF && now - lastSentTimeZ > MIN_INTERVAL_MS))) {
                Log.d("AccelDebug", "Z축 갱신: " + z);
                accelZView.setText(accelZId + " (Z축): " + String.format("%.2f", z));
                sendAccelToArduino(accelZId, z);
                lastZ = z;
                lastSentTimeZ = now;
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    }

    private void pushButton(String id, int col, int row, String caption) {
        Button btn = new Button(this);
        btn.setText(caption);
        btn.setTextSize(18f);
        btn.setBackgroundResource(R.drawable.rounded_button1_bg); // 둥근모서리 배경 적용!
        btn.setTextColor(Color.parseColor("#24527a"));
        btn.setPadding(dpToPx(18), dpToPx(2), dpToPx(18), dpToPx(2)); // 글씨 여백 최소화(상하)
        // GridLayout.spec takes the row first and then the column, so the message's y places the
        // button vertically and x horizontally.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(row, 1),
                GridLayout.spec(col, 1)
        );
        params.setMargins(
                dpToPx(10),
                dpToPx(8),
                dpToPx(2),
                dpToPx(2)
        );
        params.width = GridLayout.LayoutParams.WRAP_CONTENT;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        // This later assignment overrides the WRAP_CONTENT height above, so buttons are always 34
        // dp tall.
        params.height = dpToPx(34);

        btn.setLayoutParams(params);

        // The tag lets updateViewValue find this view when a "command" message with the same id
        // arrives.
        btn.setTag(id);
        btn.setOnClickListener(v -> {
            try {
                // Each click sends data 1; there is no separate release message.
                String sendMsg = "{\"command\":\"" + id + "\",\"data\":1}\n";
                outputStream.write(sendMsg.getBytes());
            } catch (IOException ignored) { }
        });
        binding.guiArea.addView(btn);
    }

    private void pushText(String id, int col, int row, String caption) {
        TextView tv = new TextView(this);
        tv.setText(caption);
        tv.setTextSize(18f);//기본 글자 크기
        tv.setTextColor(Color.parseColor("#24527a"));
        tv.setBackgroundColor(Color.parseColor("#B2E4DA"));
        tv.setPadding(dpToPx(18), dpToPx(2), dpToPx(18), dpToPx(4));

        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(row, 1), GridLayout.spec(col, 1));
        params.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(8));
        params.width = GridLayout.LayoutParams.WRAP_CONTENT;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        tv.setLayoutParams(params);
        tv.setTag(id);
        binding.guiArea.addView(tv);
    }

    private void pushEdit(String id, int col, int row, String caption) {
        EditText et = new EditText(this);
        et.setText(caption);
        et.setTextSize(18f);
        et.setTextColor(Color.parseColor("#24527a"));
        et.setBackgroundResource(R.drawable.rounded_edittext_bg); // 둥근모서리 배경 적용!
        et.setSingleLine(true);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // 완료 또는 엔터 키를 눌렀을 때만 전송
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String val = et.getText().toString();
                try {
                    // JSONObject.quote escapes quotes, backslashes and control characters in the
                    // typed text, so the data field stays valid JSON.
                    String sendMsg = "{\"command\":\"" + id + "\",\"data\":" + JSONObject.quote(val) + "}\n";
                    outputStream.write(sendMsg.getBytes());
                    Log.d("ArduinoSend", "전송: " + sendMsg);
                } catch (IOException ignored) {}
                et.setText("입력"); // 전송 후 입력칸을 기본 문구로 되돌림
                return true;
            }
            return false;
        });

        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(row, 1),
                GridLayout.spec(col, 1));
        // Unlike pushText and pushButton, these margins are raw pixels rather than dp, so their
        // size changes with screen density.
        params.setMargins(16, 16, 16, 16);
        et.setLayoutParams(params);

        et.setTag(id);
        binding.guiArea.addView(et);
    }
    private void pushAccelometer(String id, int col, int row, String caption, String axis) {
        TextView tv = new TextView(this);
        tv.setText(caption + " (" + axis + "축): 0.0");
        tv.setTextSize(18f);
        tv.setTextColor(Color.parseColor("#24527a"));
        tv.setBackgroundColor(Color.parseColor("#e0f7fa"));
        tv.setPadding(24, 16, 24, 16);

        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(row, 1), GridLayout.spec(col, 1));
        params.setMargins(24, 6, 24, 6);
        tv.setLayoutParams(params);

        // 축별 변수에 저장
        if (axis.equals("X")) { accelXView = tv; accelXId = id; }
        if (axis.equals("Y")) { accelYView = tv; accelYId = id; }
        if (axis.equals("Z")) { accelZView = tv; accelZId = id; }

        // The "_accel_" suffix keeps this tag different from the plain id, so updateViewValue
        // never overwrites an accelerometer readout.
        tv.setTag(id + "_accel_" + axis);
        binding.guiArea.addView(tv);
    }
    private void pushSeekBar(String id, int row, int col, String caption) {
        Log.d("Bluetooth-UI", "pushSeekBar 진입, id=" + id + ", caption=" + caption);

        // 라벨(이름) 표시
        String labelText = (caption == null || caption.trim().equals("") || caption.trim().equalsIgnoreCase("null")) ? "슬라이드바 (" + id + ")" : caption;
        TextView label = new TextView(this);
        label.setText(labelText);
        label.setTextSize(16);

        // SeekBar 생성
        SeekBar seekBar = new SeekBar(this);
        // Progress runs from 0 to 255, and that integer is sent as the data value.
        seekBar.setMax(255); // 최대값
        seekBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 사용자가 움직였고 outputStream이 NULL이 아니면 전송
                if (outputStream != null && fromUser) {
                    String sendData = "{\"command\":\"" + id + "\",\"data\":" + progress + "}";
                    try {
                        outputStream.write(sendData.getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // guiArea2(LinearLayout)에 추가
        binding.guiArea2.addView(label);
        binding.guiArea2.addView(seekBar);

    }

    /**
     * Only guiArea is searched, so sliders in guiArea2 cannot be updated this way. Every child
     * whose tag equals the id is updated, not just the first.
     */
    private void updateViewValue(String id, String value) {
        for (int i = 0; i < binding.guiArea.getChildCount(); i++) {
            View child = binding.guiArea.getChildAt(i);
            if (id.equals(child.getTag())) {
                // EditText is a subclass of TextView, so this first branch already handles edit
                // boxes and the else branch never runs.
                if (child instanceof TextView) {
                    ((TextView) child).setText(value);
                } else if (child instanceof EditText) {
                    ((EditText) child).setText(value);
                }
            }
        }
    }

    private void sendAccelToArduino(String id, float value) {
        // A null id means the readout for that axis was cleared after the reading passed the
        // filter, and nothing is sent.
        if (outputStream != null && id != null) {
            try {
                // The float goes into the JSON in Java's default float text form. Example: 9.81f
                // becomes "data":9.81.
                String jsonMsg = "{\"command\":\"" + id + "\",\"data\":" + value + "}\n";
                outputStream.write(jsonMsg.getBytes());
                Log.d("ArduinoSend", "가속도 전송: " + jsonMsg);
            } catch (IOException e) {
                Log.e("ArduinoSend", "전송 에러", e);
            }
        }
    }

}
