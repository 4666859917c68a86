package com.dralatix.qrcode;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the device's barcode scanner app for a scan and reads the code it hands back.
 */
public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    public static void initiateScan(Activity activity) {
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The scanned code of a result to initiateScan; no contents for any other result. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean scanned = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null;
        return new IntentResult(scanned ? intent.getStringExtra(EXTRA_RESULT) : null);
    }
}
