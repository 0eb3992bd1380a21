/*
 * Drives MainActivity end to end under Robolectric with Launcher's helpers. Each test seeds the
 * picture store or the backup zip, taps a button and runs the queued background work. It then
 * checks the last alert dialog's message and the files on disk. Because background tasks wait in a
 * queue instead of starting at once, a test can run them one at a time, as the backup cancel test
 * does.
 */
package app.drarerex.DataRecoveryMobile;

import static app.drarerex.DataRecoveryMobile.Launcher.addPicture;
import static app.drarerex.DataRecoveryMobile.Launcher.finishBackground;
import static app.drarerex.DataRecoveryMobile.Launcher.startApp;
import static app.drarerex.DataRecoveryMobile.Launcher.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import app.drarerex.DataRecoveryMobile.configs.ApplicationConfigs;
import app.drarerex.DataRecoveryMobile.configs.SizeScreen;
import app.drarerex.DataRecoveryMobile.engines.StorageSpace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fixed picture contents, so zipped and restored bytes can be compared exactly.
     */
    private static final byte[] CAT = {1, 2, 3, 4, 5};
    private static final byte[] DOG = {9, 8, 7};

    @Before
    public void removeBackup() {
        // Removes a backup left by an earlier test. restoreAsksForABackupFirstWhenThereIsNone
        // relies on there being none. delete only returns false when the file is already missing.
        new File(ApplicationConfigs.dir_Compress).delete();
    }

    private static String lastDialogMessage() {
        // Reads the message of the alert dialog shown most recently, which is how every test
        // checks the app's outcome.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startsAsApplicationConfigsAndShowsBothButtons() {
        MainActivity activity = startApp();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationConfigs);
        assertTrue(new File(ApplicationConfigs.defaultDirectory).isDirectory());
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        SizeScreen screen = SizeScreen.getInstance();
        assertEquals(display.getHeight(), screen.HEIGHT);
        assertEquals(display.getWidth(), screen.WIDTH);
        // The expected values use integer math: an 800-pixel height gives 800 * 10 / 100 = 80, and
        // a 481-pixel width gives 481 / 2 = 240.
        assertEquals(display.getHeight() * 10 / 100, screen.H_10_PERCENT);
        assertEquals(display.getWidth() / 2, screen.W_50_PERCENT);
        assertEquals("Backup", ((Button) activity.findViewById(R.id.btn_backup)).getText().toString());
        assertEquals("Restore", ((Button) activity.findViewById(R.id.btn_restore)).getText().toString());
    }

    @Test
    public void backupZipsEveryPictureWithItsBytes() throws Exception {
        // The last argument is the size recorded in the picture store; here it equals the real
        // byte count.
        File cat = addPicture("cat.jpg", CAT, CAT.length);
        File dog = addPicture("dog.png", DOG, DOG.length);
        MainActivity activity = startApp();

        tap(activity, R.id.btn_backup);
        finishBackground();

        assertEquals(activity.getString(R.string.msg_complete_backup), lastDialogMessage());
        try (ZipFile zip = new ZipFile(ApplicationConfigs.dir_Compress)) {
            assertEquals(2, zip.size());
            // Entries are named by the picture's path without its leading slash, so "/p/cat.jpg"
            // is stored as "p/cat.jpg". Any other name would give a null entry here.
            assertArrayEquals(CAT, zip.getInputStream(zip.getEntry(cat.getPath().substring(1))).readAllBytes());
            assertArrayEquals(DOG, zip.getInputStream(zip.getEntry(dog.getPath().substring(1))).readAllBytes());
        }
    }

    @Test
    public void backupStopsWhenThePicturesNeedMoreThanTheFreeSpace() throws Exception {
        // Records a size of 2^50 while storing only five bytes, so only the space check sees the
        // huge size. 2^50 / 1024 / 1024 = 1073741824, the figure the expected message shows, and
        // no zip may be written.
        addPicture("huge.jpg", CAT, 1L << 50);
        MainActivity activity = startApp();

        tap(activity, R.id.btn_backup);
        finishBackground();

        assertEquals(String.format(activity.getString(R.string.msg_space_unavailable),
                StorageSpace.getAvailableSpaceInMB(), "1073741824.00"), lastDialogMessage());
        assertFalse(new File(ApplicationConfigs.dir_Compress).exists());
    }

    @Test
    public void backupCancelledFromItsProgressDialog() throws Exception {
        addPicture("cat.jpg", CAT, CAT.length);
        MainActivity activity = startApp();

        tap(activity, R.id.btn_backup);
        // Runs only the first queued task, then idles the main looper, so the backup's progress
        // dialog shows while its work is still queued.
        Launcher.background.poll().run(); // the space check, which then starts the backup
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the progress dialog's negative button before the queued backup has run, so the
        // outcome must be the cancel message rather than completion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        finishBackground();

        assertEquals(activity.getString(R.string.msg_cancel_backup), lastDialogMessage());
    }

    @Test
    public void backupFailsWhenAPictureFileIsGone() throws Exception {
        // The picture stays listed in the store but its file is gone, so the backup is expected to
        // fail while opening it.
        addPicture("cat.jpg", CAT, CAT.length).delete();
        MainActivity activity = startApp();

        tap(activity, R.id.btn_backup);
        finishBackground();

        assertEquals(activity.getString(R.string.msg_cancel_backup_problem), lastDialogMessage());
    }

    @Test
    public void restoreUnpacksTheBackupWithItsBytes() throws Exception {
        File cat = addPicture("cat.jpg", CAT, CAT.length);
        File dog = addPicture("dog.png", DOG, DOG.length);
        MainActivity activity = startApp();
        tap(activity, R.id.btn_backup);
        finishBackground();

        tap(activity, R.id.btn_restore);
        // The restore reads the zip the backup just wrote. new File(dir_Extract, "/p/cat.jpg")
        // joins to dir_Extract/p/cat.jpg, which is where each file is expected back.
        finishBackground();

        assertEquals(activity.getString(R.string.msg_complete_restore), lastDialogMessage());
        assertArrayEquals(CAT, Files.readAllBytes(new File(ApplicationConfigs.dir_Extract, cat.getPath()).toPath()));
        assertArrayEquals(DOG, Files.readAllBytes(new File(ApplicationConfigs.dir_Extract, dog.getPath()).toPath()));
    }

    @Test
    public void restoreAsksForABackupFirstWhenThereIsNone() {
        MainActivity activity = startApp();

        // No background work is run, so the dialog must come straight from the tap.
        tap(activity, R.id.btn_restore);

        assertEquals(activity.getString(R.string.msg_select_backup), lastDialogMessage());
    }

    @Test
    public void restoreFailsWhenTheBackupIsNotAZip() throws Exception {
        // Five raw bytes are not a zip, so opening it with ZipFile throws and the restore should
        // report its problem message.
        Files.write(new File(ApplicationConfigs.dir_Compress).toPath(), CAT);
        MainActivity activity = startApp();

        tap(activity, R.id.btn_restore);
        finishBackground();

        assertEquals(activity.getString(R.string.msg_cancel_restore_problem), lastDialogMessage());
    }

    @Test
    public void restoreWritesNothingOutsideItsFolder() throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ApplicationConfigs.dir_Compress))) {
            zip.putNextEntry(new ZipEntry("cat.jpg"));
            zip.write(CAT);
            // putNextEntry closes the previous entry itself. The second name climbs out of
            // dir_Extract, which should stop the whole restore.
            zip.putNextEntry(new ZipEntry("../escaped.jpg"));
            zip.write(DOG);
        }
        MainActivity activity = startApp();

        tap(activity, R.id.btn_restore);
        finishBackground();

        assertEquals(activity.getString(R.string.msg_cancel_restore_problem), lastDialogMessage());
        // The escaping entry's target must never have been created.
        assertFalse(new File(ApplicationConfigs.dir_Extract, "../escaped.jpg").exists());
    }

    @Test
    public void restoreCancelledFromItsProgressDialog() throws Exception {
        addPicture("cat.jpg", CAT, CAT.length);
        MainActivity activity = startApp();
        tap(activity, R.id.btn_backup);
        finishBackground();

        tap(activity, R.id.btn_restore);
        // Cancel is clicked straight after the tap with no task polled first, so the restore's
        // progress dialog must already be the latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        finishBackground();

        assertEquals(activity.getString(R.string.msg_cancel_restore), lastDialogMessage());
    }
}
