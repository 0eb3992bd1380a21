/*
 * Runs a one-screen backup and restore of the device's images. The backup button first reads every
 * image path and its size in KB from the media store into two parallel arrays, then starts a
 * space-check task. That task's callback starts the backup task only if the total size plus a
 * fixed reserve fits in free storage. The restore button starts a restore task only when the
 * backup file exists. The backup and restore callbacks share one progress dialog field: it shows a
 * Cancel button while a task runs and is replaced by a message dialog when the task finishes, is
 * cancelled or fails.
 */
package app.drarerex.DataRecoveryMobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import app.drarerex.DataRecoveryMobile.configs.ApplicationConfigs;
import app.drarerex.DataRecoveryMobile.engines.AvailableStorageAsyncTask;
import app.drarerex.DataRecoveryMobile.engines.BackUpAsyncTask;
import app.drarerex.DataRecoveryMobile.engines.RestoreAsyncTask;
import app.drarerex.DataRecoveryMobile.engines.StorageSpace;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.File;

public class MainActivity extends Activity {

    /**
     * Steps dispatched by ActivityManagement; the buttons never start BACKUP directly, it is
     * reached only through the space-check callback after CHECK_AVAILABLE.
     */
    private enum MANAGE_APP {
        CHECK_AVAILABLE, BACKUP, RESTORE
    }

    /**
     * Copied from ApplicationConfigs and resources by initConfigs, which onCreate must call before
     * any button handler reads these fields.
     */
    private String defaultDir, fileExtract, fileCompress, titleMessage;
    private ProgressDialog progress;
    private BackUpAsyncTask backUpTask;
    private RestoreAsyncTask restoreTask;
    private AvailableStorageAsyncTask checkSpaceTask;
    /**
     * Columns read for each row: the file path and its size in bytes.
     */
    private String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
    /**
     * Parallel with sizeAllFile: index i of both arrays describes the same image. Both stay null
     * until the backup button is first pressed.
     */
    private String[] pathAllFile;
    private double[] sizeAllFile;
    /**
     * Reserve in KB that must stay free on top of the backup size.
     */
    private int wantFreeSpace;

    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    private void initConfigs() {
        fileExtract = ApplicationConfigs.dir_Extract;
        fileCompress = ApplicationConfigs.dir_Compress;
        defaultDir = ApplicationConfigs.defaultDirectory;
        wantFreeSpace = ApplicationConfigs.storage_free_space;
        titleMessage = this.getResources().getString(R.string.msg_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize the Startapp SDK
        StartAppSDK.init(this,"YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
        // Show overlay ad
        StartAppAd.showSlider(this);
        // Must come before the findViewById calls below, which look up buttons in this layout.
        setContentView(R.layout.activity_main);

        initConfigs();
        findViewById(R.id.btn_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan must come first, because CHECK_AVAILABLE passes sizeAllFile and the
                // later BACKUP step passes pathAllFile.
                onInitPrepareFindData();
                ActivityManagement(MANAGE_APP.CHECK_AVAILABLE);
            }
        });

        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the backup file is missing, a message dialog is shown and no task starts.
                if(isCheckBackupExist()) {
                    ActivityManagement(MANAGE_APP.RESTORE);
                } else {
                    alertMessageDialog(titleMessage, getString(R.string.msg_select_backup));
                }
            }
        });
    }

    /**
     * Queries only the external images collection. Each row's byte size is divided by 1024.0 to
     * give KB, so a 2048-byte file is stored as 2.0. Both arrays are rebuilt on every call, so
     * each press rescans.
     */
    @SuppressWarnings("deprecation")
    public void onInitPrepareFindData() {
        //Method to find Data to Backup
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        int columnData = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        int columnSize = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);

        int amountItem = cursor.getCount();
        pathAllFile = new String[amountItem];
        sizeAllFile = new double[amountItem];

        for (int i = 0; i < amountItem; i ++) {
            // Positions the cursor on row i so the arrays keep the query's row order.
            cursor.moveToPosition(i);
            pathAllFile[i] = cursor.getString(columnData);
            sizeAllFile[i] = cursor.getDouble(columnSize) / 1024.0;
            Log.i("", "Data: " + pathAllFile[i] + " | Size:" + sizeAllFile[i]);
        }
    }

    /**
     * Starts the task for one step and creates a new task object on each call, because an
     * AsyncTask instance can be executed only once. BACKUP first makes sure the backup folder
     * exists. RESTORE checks the backup file again before passing it along with the extraction
     * folder.
     */
    public void ActivityManagement(MANAGE_APP wayOfManage) {
        switch (wayOfManage) {
            case CHECK_AVAILABLE:
                checkSpaceTask = new AvailableStorageAsyncTask(this, onCheckAvailable, sizeAllFile);
                checkSpaceTask.execute();
                break;
            case BACKUP:
                if (isCheckStoragePath()) {
                    backUpTask = new BackUpAsyncTask(this, onBackup, pathAllFile, fileCompress);
                    backUpTask.execute();
                } else {
                    alertMessageDialog(titleMessage, getString(R.string.msg_not_exist_path_backup));
                }
                break;
            case RESTORE:
                if (isCheckCompressExist()) {
                    restoreTask = new RestoreAsyncTask(this, onRestore,  new File(fileCompress), new File(fileExtract));
                    restoreTask.execute();
                } else {
                    alertMessageDialog(titleMessage, getString(R.string.msg_not_exist_path_restore));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same test as isCheckCompressExist: true when the backup file path exists.
     */
    public boolean isCheckBackupExist() {
        return new File(fileCompress).exists();
    }

    /**
     * Shows one dialog with a single OK button that only closes it; every outcome message goes
     * through here.
     */
    public void alertMessageDialog(String title, String desc) {
        new AlertDialog.Builder(MainActivity.this).setTitle(title).setMessage(desc).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Compares in KB. With the 10000 KB reserve and 5000 KB of images, more than 15000 KB must be
     * available; exactly 15000 fails the check.
     */
    public boolean isCheckAvailableStorage(double sizeOfAllFile) {
        return wantFreeSpace + sizeOfAllFile < StorageSpace.getAvailableSpaceInKB();
    }

    /**
     * Returns true if the folder already exists, otherwise the result of mkdir. mkdir creates only
     * the last folder in the path, so it returns false when the parent is missing.
     */
    public boolean isCheckStoragePath() {
        //Method to Check : A directory for backup
        boolean checkPath = true;
        File pathBackup = new File(defaultDir);
        if (!pathBackup.exists()) {
            checkPath = pathBackup.mkdir();
        }
        return checkPath;
    }

    public boolean isCheckCompressExist() {
        return new File(fileCompress).exists();
    }


    /** ========================================
     *            Callback to process data
     *  ======================================== */

    public AvailableStorageAsyncTask.AvailableStorageListener onCheckAvailable = new AvailableStorageAsyncTask.AvailableStorageListener() {
        // The start and progress hooks do nothing; only onFinish acts.
        @Override
        public void onStart() {

        }

        @Override
        public void onProcess(){

        }

        @Override
        public void onFinish(double sizeOfAllKB) {
            // If the space check fails, the message shows the available MB and the total converted
            // to MB with two decimals; for example, 3072 KB shows as "3.00".
            if (isCheckAvailableStorage(sizeOfAllKB)) {
                ActivityManagement(MANAGE_APP.BACKUP);
            } else {
                alertMessageDialog(titleMessage, String.format(getString(R.string.msg_space_unavailable),
                        StorageSpace.getAvailableSpaceInMB(), String.format("%1$.2f" , sizeOfAllKB / 1024)));
            }
        }
    };

    public BackUpAsyncTask.BackUpListener onBackup = new BackUpAsyncTask.BackUpListener() {
        @Override
        public void onBackUpStart() {
            // The dialog is not cancelable, so the back key does not close it. Its Cancel button
            // stops the task with interruption and clears the task reference.
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage(getString(R.string.msg_wait_backup));
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (backUpTask != null) {
                                backUpTask.cancel(true);
                                // Clearing the field makes a second press on Cancel do nothing to
                                // the task.
                                backUpTask = null;
                            }
                        }
                    });
            progress.show();
        }

        @Override
        public void onProcess() {

        }

        @Override
        public void onFinish() {
            // Every end callback closes the progress dialog before showing the outcome; the null
            // check covers an end callback arriving before onBackUpStart has created a dialog.
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_complete_backup));
        }

        @Override
        public void onCancel() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_backup));
        }

        @Override
        public void onCancelError() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_backup_problem));
        }
    };

    public RestoreAsyncTask.RestoreListener onRestore = new RestoreAsyncTask.RestoreListener() {
        @Override
        public void onRestoreStart() {
            // Writes the same progress field as the backup listener, so the end callbacks close
            // whichever dialog was created last.
            progress = new ProgressDialog(MainActivity.this);
            progress.setMessage(getString(R.string.msg_wait_restore));
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (restoreTask != null) {
                                restoreTask.cancel(true);
                                restoreTask = null;
                            }
                        }
                    });
            progress.show();
        }

        @Override
        public void onProcess() {

        }

        @Override
        public void onFinish() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_complete_restore));
        }

        @Override
        public void onCancel() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_restore));
        }

        @Override
        public void onRestoreError() {
            if (progress != null) {
                progress.dismiss();
            }
            alertMessageDialog(titleMessage, getString(R.string.msg_cancel_restore_problem));
        }
    };
}
