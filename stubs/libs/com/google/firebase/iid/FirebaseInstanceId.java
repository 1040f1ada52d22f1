// Stand-in for Firebase Instance ID (firebase-iid, not used here: its token needs Google's servers):
// com.google.firebase.iid.FirebaseInstanceId. The instance id and push token are made on the device the first
// time they are asked for and kept in a file under the application's files directory, so they stay the same
// for the whole install. Pushes addressed to the token are delivered by whoever stands in for the push server.
package com.google.firebase.iid;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class FirebaseInstanceId {

    /** File under filesDir holding two lines: the instance id, then the token. */
    private static final String FILE_NAME = "firebase_instance_id";

    private static FirebaseInstanceId instance;

    private final FirebaseApp app;
    private InstanceIdResult result;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    /** The instance of the default FirebaseApp (see FirebaseInitProvider). */
    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /** Completes, on the main thread, with this install's id and token. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.call(this::readOrCreate);
    }

    private synchronized InstanceIdResult readOrCreate() throws IOException {
        if (result == null) {
            Context context = app.getApplicationContext();
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.isFile()) {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                    String id = in.readLine();
                    String token = in.readLine();
                    if (id != null && !id.isEmpty() && token != null && !token.isEmpty()) {
                        result = new InstanceIdResult(token);
                    }
                }
            }
            if (result == null) {
                String id = randomText(8);
                String token = id + ":" + randomText(105);
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write((id + "\n" + token + "\n").getBytes(StandardCharsets.UTF_8));
                }
                result = new InstanceIdResult(token);
            }
        }
        return result;
    }

    private static String randomText(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
