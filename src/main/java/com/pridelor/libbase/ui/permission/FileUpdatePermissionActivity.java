/*
 * Runs a transparent screen that asks the user, through the MediaStore system write-request
 * dialog, for write access to shared image and video files, and reports the outcome through the
 * FileUpdatePermissionController singleton. Callers use start with file paths. onCreate turns each
 * path into a content Uri and launches one request for all of them through intentSenderLauncher.
 * handleWriteResult gets the dialog's answer, calls the controller's delete for each Uri on
 * success, posts success or error, and finishes. contentUris is filled in onCreate and read in the
 * result callback.
 */
package com.pridelor.libbase.ui.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.file.ImageFileChecker;
import com.pridelor.libbase.utils.FileUpdatePermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore共享文件编辑修改时弹出的授权窗口
 * Android 11以上的MediaStore共享文件编辑需要提前授权
 */
public class FileUpdatePermissionActivity extends BaseActivity {

    private final static String logTag = "FileUpdatePermissionActivity";

    private static final int requestCode = 112;
    private ArrayList<Uri> contentUris;

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires; every dialog result is routed to
     * handleWriteResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    this::handleWriteResult
            );

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity Context such as the
     * application context; the paths are copied into an ArrayList because putStringArrayListExtra
     * only accepts that type.
     */
    public static void start(Context context, List<String> filePaths) {
        Intent intent = new Intent(context, FileUpdatePermissionActivity.class);
        intent.putStringArrayListExtra("updateFileList", new ArrayList<>(filePaths));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * RESULT_OK means the user accepted the dialog for every Uri in the single request; any other
     * code, including backing out, posts an error, and both branches finish so the transparent
     * screen never lingers.
     */
    private void handleWriteResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            //授权通过后对每个Uri执行删除
            for (Uri authorizedUri : contentUris) {
                // delete is only reached on Q (API 29) and above; onCreate launches the request
                // only on R and above, so this holds whenever a result arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUpdatePermissionController.getInstance().delete(this, authorizedUri);
                }
            }
            FileUpdatePermissionController.getInstance().postSuccess();
        } else {
            FileUpdatePermissionController.getInstance().postError();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        //Android_R
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        // Reads the same "updateFileList" key that start writes.
        ArrayList<String> filePaths = intent.getStringArrayListExtra("updateFileList");
        contentUris = new ArrayList<>();
        if(filePaths == null || filePaths.isEmpty()) {
            finish();
        } else {
            for (String filePath : filePaths) {
                Uri uri = null;
                // ImageFileChecker picks the MediaStore collection: a path it accepts is looked up
                // as an image, anything else as a video; a path with no matching MediaStore entry
                // gives null and is dropped, so three paths can yield fewer than three Uris.
                if (ImageFileChecker.isImageFile(filePath)) {
                    uri = FileUpdatePermissionController.getImageContentUri(this, new File(filePath));
                } else {
                    uri = FileUpdatePermissionController.getVideoContentUri(this, new File(filePath));
                }
                if (uri != null) {
                    contentUris.add(uri);
                }
            }
            if (contentUris.isEmpty()) {
                FileUpdatePermissionController.getInstance().postError();
                finish();
                return;
            }
            // createWriteRequest exists only from Android 11 (R), which the earlier return
            // guarantees here; putting all Uris in one request means the user sees a single
            // dialog.
            PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), contentUris);
            IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
            intentSenderLauncher.launch(request);
        }
        // Tapping the transparent content area closes the screen.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
