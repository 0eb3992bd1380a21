// Stand-in for the phone: starts the app under Robolectric as Android does, taps its buttons and
// prints what the screen shows. Run with: mvn -B test -Dtest=Launcher [-Dphotos=DIR] [-Dtaps=backup,restore]
package app.drarerex.DataRecoveryMobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import app.drarerex.DataRecoveryMobile.configs.ApplicationConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The app's background work, run on the test's thread when the phone lets it. */
    static final Queue<Runnable> background = new ArrayDeque<>();

    @Test
    public void start() throws IOException {
        String photos = System.getProperty("photos", "");
        if (!photos.isEmpty()) {
            for (File photo : new File(photos).listFiles(File::isFile)) {
                addPicture(photo.getName(), Files.readAllBytes(photo.toPath()), photo.length());
            }
        }
        MainActivity activity = startApp();
        System.out.println("Screen: [" + ((Button) activity.findViewById(R.id.btn_backup)).getText()
                + "] [" + ((Button) activity.findViewById(R.id.btn_restore)).getText() + "]");
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            int shown = ShadowDialog.getShownDialogs().size();
            tap(activity, tap.equals("backup") ? R.id.btn_backup : R.id.btn_restore);
            finishBackground();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog dialog : dialogs.subList(shown, dialogs.size())) {
                System.out.println("Tap " + tap + " -> dialog: " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        list(new File(ApplicationConfigs.defaultDirectory));
    }

    /** Puts a picture into the phone's picture store as a camera app would; returns its file. */
    static File addPicture(String name, byte[] bytes, long size) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        String mimeType = URLConnection.guessContentTypeFromName(name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, size);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return new File(cursor.getString(0));
        }
    }

    static MainActivity startApp() {
        background.clear();
        // Unlike Android, whose AsyncTask executor starts background work on its own threads at
        // once, this only queues each task, so nothing runs until finishBackground or a test polls
        // the queue.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's background work, and what it hands back to the screen, until none is left. */
    static void finishBackground() {
        while (!background.isEmpty()) {
            background.poll().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void list(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                list(child);
            }
        } else if (file.exists()) {
            System.out.println("File: " + file + " (" + file.length() + " bytes)");
        }
    }
}
