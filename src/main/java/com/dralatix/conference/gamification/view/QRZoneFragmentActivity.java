/*
 * Runs the QR zone: it shows a scan fragment in the game_details container and submits codes to
 * the gamification component, either from a camera scan or from a typed PIN. A button press goes
 * through onButtonPressed to the scanner, whose result returns in onActivityResult; a PIN arrives
 * through onSubmitted. Both paths show the progress bar and call submitGameActivity with the same
 * callback. That callback toasts the outcome, hides the progress bar and notifies observers with
 * PinCodeFragment's success or failure code.
 */
package com.dralatix.conference.gamification.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dralatix.application.QMApplication;
import com.dralatix.common.QMButtonListener;
import com.dralatix.conference.gamification.QPGamificationComponent;
import com.dralatix.core.tools.log.QL;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.qrcode.IntentIntegrator;
import com.dralatix.qrcode.IntentResult;
import com.dralatix.quickstart.configuration.QMGamificationCallback;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.ActivityUtility;

public class QRZoneFragmentActivity extends QMActionBarFragmentActivity implements QMButtonListener {
    private QPGamificationComponent mGamificationComp;
    private Fragment mScanFragment;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_details);

        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void setupActivity(){
        super.setupActivity();

        // Looked up by name among the event's components; every submission below goes through this
        // instance.
        mGamificationComp = (QPGamificationComponent)getQPQuickEvent().getQPComponentsByName().get(QPGamificationComponent.getComponentName());
        // A new scan fragment is built on each creation, but bindContents adds it only when no
        // tagged one is already attached.
        mScanFragment = QRZoneScanFragment.newInstance();
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {

        fManager = getSupportFragmentManager();
        fTransaction = fManager.beginTransaction();
        // Tagged with the class simple name so it can be found through the FragmentManager, as it
        // is after a recreation, when the restored fragment stays and no other is added.
        if (fManager.findFragmentByTag(QRZoneScanFragment.class.getSimpleName()) == null) {
            fTransaction.add(R.id.gameInfoFragment, mScanFragment, QRZoneScanFragment.class.getSimpleName());
        }
        // Committed even when nothing was added, which leaves the attached fragments unchanged.
        fTransaction.commit();

    }

    @Override
    public void onButtonPressed() {

        // Check the device's camera
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ActivityUtility.showSmartToastMessage(this, "No camera detected. Please use the PIN code feature");
        }
        else{
            IntentIntegrator.initiateScan(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result is handled; a cancelled scan returns without a toast or a
        // submission.
        if (resultCode == Activity.RESULT_OK) {

            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            // An empty or missing payload shows the invalid-QR toast and sends nothing.
            if(TextUtils.isEmpty(scanResult.getContents())){
                ActivityUtility.showSmartToastMessage(this, L.getString(L.LABEL_INVALID_QR_MSG, getString(R.string.LABEL_INVALID_QR_MSG)));
            } else {
                // The progress bar shown here is hidden again in the callback, on both success and
                // failure.
                setLoadingProgressBarVisible(true);
                mGamificationComp.submitGameActivity(getPinCodeSubmitResultListener(),"",scanResult.getContents());
            }
        }
    }

    @Override
    public void onSubmitted(String pin) {
        setLoadingProgressBarVisible(true);
        mGamificationComp.submitGameActivity(getPinCodeSubmitResultListener(),"",pin);
    }

    private QMGamificationCallback<Boolean> getPinCodeSubmitResultListener() {
        return new QMGamificationCallback<Boolean>() {
            @Override
            public void done(Boolean aBoolean, Bundle data, Exception e) {

                if (e == null) {
                    String response = data.getString("gameResponseText");
                    String responseHeader = data.getString("gameResponseHeaderText");

                    // The server text is shown only if it is non-blank, its header is non-empty
                    // and it does not contain "max" in any letter case. For example, "Max points
                    // reached" or an empty header falls back to the generic invalid-code message.
                    if (response != null && !response.toLowerCase().contains("max") && !TextUtils.isEmpty(responseHeader) && (!TextUtils.isEmpty(response) && !TextUtils.isEmpty(response.trim()))){
                        ActivityUtility.showSmartToastMessage(QMApplication.context, response);
                    } else {
                        ActivityUtility.showSmartToastMessage(QMApplication.context, L.getString(L.ALERT_QRCODE_INVALID_MESSAGE, getString(R.string.ALERT_QRCODE_INVALID_MESSAGE)));
                    }

                } else {
                    String eMessage = e.getLocalizedMessage();
                    // An error whose message contains the ALERT_MESSAGE_CACHED name shows a
                    // no-connection message; any other error message is used as a localization
                    // key, with the raw message as its fallback.
                    if(eMessage.contains(L.ALERT_MESSAGE_CACHED.name())){
                        ActivityUtility.showSmartToastMessage(QMApplication.context, L.getString(L.ALERT_NO_CONNECTION_GAME_MESSAGE,getString(R.string.ALERT_NO_CONNECTION_GAME_MESSAGE)));
                    }else {
                        ActivityUtility.showSmartToastMessage(QMApplication.context, L.getString(e.getLocalizedMessage(),e.getMessage()));
                    }
                    // The error is logged whichever toast was chosen.
                    QL.with(this).e("Failed to submit game code.", e);
                }

                // Hides the progress indicator after both success and failure, and lets the PIN
                // form take the next code.
                setLoadingProgressBarVisible(false);
                // The success code depends only on e being null, so an invalid-code response
                // without an exception still clears the PIN field.
                notifyObservers(e == null ? PinCodeFragment.MSG_OBSERVER_GAME_SUBMIT_SUCCESS : PinCodeFragment.MSG_OBSERVER_GAME_SUBMIT_FAIL);
            }
        };
    }
}
