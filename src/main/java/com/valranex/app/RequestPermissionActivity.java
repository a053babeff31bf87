/*
 * Loads the launch intent into App.instance.config and rewrites the binary "config" file in the
 * files directory so its path entry holds config.path. It also shows a screen that asks for
 * storage permission before starting the game activity. onCreate runs prepareConfig and then
 * setupViews, and subclasses may override either. Work that needs the permission waits in
 * pendingAction until onRequestPermissionsResult sees the first result granted, or it runs at once
 * when no request is needed.
 */
package com.valranex.app;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valranex.app.model.AppConfig;
import com.valranex.app.util.BufferUtil;
import com.valranex.app.util.ToastUtil;

import cc.game.resources.Resources2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 权限申请界面
 */
public class RequestPermissionActivity extends Activity {
    /**
     * Made when the activity is constructed, so it is bound to the main looper; subclasses post
     * their view updates to it.
     */
    protected Handler handler = new Handler();
    private Runnable pendingAction;
    private boolean launched;

    /**
     * The action is stored before asking so the result callback can run it; below Marshmallow, or
     * with the permission already held, it runs at once.
     */
    private void requestStoragePermission(Runnable runnable) {
        pendingAction = runnable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        permission.WRITE_EXTERNAL_STORAGE}, 1023);
                return;
            }
        }
        runnable.run();
    }

    /**
     * Finishes if there is no intent, or if config.uri is null or empty after handleIntent. The
     * file holds a byte 2, then entries made of a little-endian unsigned 16-bit length and that
     * many bytes, the first two of which are a key. Entries are copied unchanged except key 3,
     * which is replaced by the path through BufferUtil.writeString; if no key 3 exists, the path
     * is appended. Exceptions are printed and ignored.
     */
    protected void prepareConfig() {
        Intent intent = getIntent();
        AppConfig config = App.instance.config;
        //没有任何意图
        if (intent == null) {
            finish();
            return;
        }
        App.instance.handleIntent(getIntent());
        if (config.uri == null || TextUtils.isEmpty(config.uri.toString())) {
            finish();
            return;
        } else {
            if (TextUtils.isEmpty(config.path)) {
                config.path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            try {
                String path = config.path;
                String configFileName = "config";
                File file = new File(getFilesDir(),configFileName);
                ByteBuffer configBuffer = null;
                boolean writeDefaultPath = false;
                if (file.exists()) {
                    int configLength = (int) file.length();
                    ByteBuffer lastConfigBuffer = ByteBuffer.allocate(configLength);
                    // The 1024 spare bytes allow a path longer than the entry it replaces.
                    configBuffer = ByteBuffer.allocate(configLength + 1024);
                    lastConfigBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    configBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    configBuffer.put((byte) 2);
                    if (configLength > 0) {
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            fileInputStream.read(lastConfigBuffer.array());
                        }
                        // Counts the bytes after the marker. For [2, 6, 0, 3, 0, then four bytes]
                        // the limit is 9, so remaining is 8; the one entry, with length 6 and key
                        // 3, is replaced, remaining falls by 8 to 0, and the loop ends.
                        int remaining = lastConfigBuffer.limit() - 1;
                        // Without a leading 2, no old entries are kept.
                        if (lastConfigBuffer.get()==2) {
                            while (lastConfigBuffer.position()!=
                                    lastConfigBuffer.limit() && remaining >= 2) {
                                int length = 0xFFFF & lastConfigBuffer.getShort();
                                // A length that runs past the end stops parsing and drops the
                                // rest.
                                if (lastConfigBuffer.position() + length > lastConfigBuffer.limit()) {
                                    break;
                                }
                                ByteBuffer tempBuffer = ByteBuffer.allocate(length);
                                lastConfigBuffer.get(tempBuffer.array());
                                tempBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                int key = 0xFFFF & tempBuffer.getShort();
                                if (key != 3) {
                                    configBuffer.putShort((short) length);
                                    configBuffer.put(tempBuffer.array());
                                } else {
                                    BufferUtil.writeString(configBuffer, path);
                                    writeDefaultPath = true;
                                }
                                remaining -= length + 2;
                            }
                        }
                    }
                }
                // With no usable old file, room is made for the header byte, the path bytes and 4
                // more for writeString.
                if (configBuffer == null) {
                    configBuffer = ByteBuffer.allocate(5 + path.getBytes().length);
                    configBuffer.put((byte) 2);
                    configBuffer.order(ByteOrder.LITTLE_ENDIAN);
                }
                if (!writeDefaultPath) {
                    BufferUtil.writeString(configBuffer, path);
                }
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Only the bytes up to position are written, not the spare capacity.
                    fileOutputStream.write(configBuffer.array(), 0, configBuffer.position());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The title falls back to a default when the "title" extra is empty; the icon is set only if a
     * "bitmap" byte array is present.
     */
    protected void setupViews() {
        setContentView(Resources2.LayoutRes.activity_request_activity);
        findViewById(Resources2.IdRes.activity_request_activity_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        findViewById(Resources2.IdRes.activity_request_activity_sure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission(new Runnable() {
                            @Override
                            public void run() {
                                launchGame();
                            }
                        });
                    }
                });
        TextView titleView = findViewById(Resources2.IdRes.activity_request_activity_title);
        String title = getIntent().getStringExtra("title");
        titleView.setText(TextUtils.isEmpty(title)?"这是游戏标题":title);

        ImageView imageView = findViewById(Resources2.IdRes.activity_request_activity_icon);
        byte[] bytes = getIntent().getByteArrayExtra("bitmap");
        if (bytes != null) {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }

        // Asks at once with a no-op so the prompt shows on open; tapping sure later stores the
        // launch in its place.
        requestStoragePermission(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * launched is set only after startActivity returns, so an ignored exception leaves it false
     * and a later call tries again.
     */
    protected void launchGame() {
        try {
            if (launched) {
                return;
            }
            Intent intent = new Intent(this, App.instance.getGameActivity());
            intent.setData(App.instance.config.uri);
            startActivity(intent);
            launched = true;
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareConfig();
        setupViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and the request code is not checked.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.instance.showToastRes(Resources2.StringRes.toast_must_grant_permission);
        } else if(pendingAction != null) {
            pendingAction.run();
        }
    }
}
