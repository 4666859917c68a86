/*
 * Inflates qr_zone_scan, styles and labels its scan button, and on first creation adds a
 * PinCodeFragment into the pinCodeFragment container. A press calls onButtonPressed on the host
 * activity, so the host must implement QMButtonListener.
 */
package com.dralatix.conference.gamification.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.common.QMButtonListener;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.TextUtility;

/**
 * The scan button, which tells the host, above the PIN form. The form is added through the host's
 * fragment manager.
 */
public class QRZoneScanFragment extends QMFragment {

    /**
     * Set in onCreateView; styleViews and bindContents both read it, so they run only after it is
     * found.
     */
    private Button mScanButton;

    public static QRZoneScanFragment newInstance() {
        return new QRZoneScanFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.qr_zone_scan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call comes first because mView is read right after it.
        super.onCreateView(inflater, container, savedInstanceState);
        mScanButton = (Button) mView.findViewById(R.id.qrZoneScanButton);
        styleViews();
        bindContents();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager restores the PIN
        // fragment itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // Tags the PIN fragment's arguments with its simple class name under
            // FRAGMENT_NAME_TAG.
            arguments.putString(QMBundleKeys.FRAGMENT_NAME_TAG, PinCodeFragment.class.getSimpleName());
            // The transaction goes through the activity's fragment manager, not this fragment's
            // child manager.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.pinCodeFragment, PinCodeFragment.newInstance(mContext, arguments)).commit();
        }
    }

    @Override
    protected void styleViews() {
        TextUtility.setTextStyle(mScanButton, styleSheet.getDefaultTextSize(), styleSheet.getBarTintColor(), styleSheet.getSansSerifTypeface());
    }

    @Override
    protected void bindContents() {
        // The label is looked up by key, with the bundled string resource passed along with it.
        mScanButton.setText(L.getString(L.LABEL_SCAN_QR_CODE, getString(R.string.LABEL_SCAN_QR_CODE)));
        mScanButton.setOnClickListener(new View.OnClickListener() {
            // The cast throws ClassCastException when the host activity does not implement
            // QMButtonListener.
            @Override
            public void onClick(View v) {
                ((QMButtonListener) getActivity()).onButtonPressed();
            }
        });
    }
}
