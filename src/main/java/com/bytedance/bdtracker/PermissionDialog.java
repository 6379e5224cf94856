/*
 * Shows an AlertDialog telling the user a permission is missing and offering to open the app's
 * settings page. The message depends on which permission is in the list. Both buttons report their
 * click to the SensorsData helper, and only the positive one leaves the app.
 */
package com.bytedance.bdtracker;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PermissionDialog {

    public static void showPermissionDialog(final Context context, List<String> permissions) {
        if (permissions.isEmpty()) {
            return;
        }
        String tipText = null;
        // READ_PHONE_STATE is checked first, so a list holding both permissions shows the
        // phone-state text; a list with neither returns before any dialog is built.
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            tipText = context.getResources().getString(R.string.cmgame_sdk_lacked_imei_permission_tips);
        } else if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            tipText = context.getResources().getString(R.string.cmgame_sdk_lacked_storage_permission_tips);
        }
        if (TextUtils.isEmpty(tipText)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(tipText);
        builder.setPositiveButton(R.string.cmgame_sdk_go_to_detail_settings, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with the app's own package name points the details screen at
                // this app.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only records the click; AlertDialog dismisses itself after any button
                // press.
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }
}
