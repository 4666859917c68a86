/*
 * Shows a PIN entry form and hands a typed code to the host activity, which must be a
 * QMButtonListener and in practice also an ObservableSubject. Submitting disables the input and
 * both buttons. They stay disabled until the host notifies the observer registered in onCreate
 * under this fragment's tag, which re-enables input and cancel and, on success, clears the field.
 * A text watcher enables the submit button only while the field is non-empty. Registration in
 * onCreate and removal in onDestroy use the same tag, so the tag must not change in between.
 */
package com.dralatix.conference.gamification.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.common.QMButtonListener;
import com.dralatix.core.pattern.observer.ObservableSubject;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class PinCodeFragment extends QMFragment {

    private Button submitButton;
    private Button cancelButton;
    private WebView noteWebView;
    private EditText inputEditText;

    private TextView headerTextView;

    private String tag;
    /**
     * Message codes the host sends to this fragment's observer handler; only the success code has
     * its own branch, which clears the input.
     */
    public static final int MSG_OBSERVER_GAME_SUBMIT_SUCCESS = 3;
    public static final int MSG_OBSERVER_GAME_SUBMIT_FAIL = 4;

    public interface PinCodeActionListener {
        void onSubmitPinCode(String checkInCode);
    }

    private QMButtonListener mSubmitListener;
    private PinCodeActionListener mPinCodeActionListener;
    private ObservableSubject mObservable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast sits outside the try, so a host that is not a QMButtonListener makes
        // attachment throw a ClassCastException.
        mSubmitListener = (QMButtonListener) activity;

        // A failed cast here is only printed; if the first cast fails, the second is skipped as
        // well and both fields stay null.
        try {
            mObservable = (ObservableSubject) activity;
            mPinCodeActionListener = (PinCodeActionListener) activity;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static PinCodeFragment newInstance(Context context, Bundle bundle) {

        PinCodeFragment f = new PinCodeFragment();
        // The context is assigned straight to the field; only the bundle goes through
        // setArguments.
        f.mContext = context;
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag names this fragment's slot among the host's observers; an empty or missing tag
        // falls back to "else".
        tag = getArguments().getString(QMBundleKeys.FRAGMENT_NAME_TAG);
        if(TextUtils.isEmpty(tag)){
            tag = "else";
        }
        // mObservable is used here without a check, so in practice the host must also be an
        // ObservableSubject.
        mObservable.registerObserver(tag, getFragmentObserverHandler());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mObservable.unregisterObserver(tag);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.game_check_in;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);

        submitButton = (Button)mView.findViewById(R.id.checkInButton);
        cancelButton = (Button)mView.findViewById(R.id.checkInCancelButton);
        noteWebView = (WebView)mView.findViewById(R.id.checkInNoteText);
        headerTextView = (TextView)mView.findViewById(R.id.checkInHeadingText);
        inputEditText = (EditText) mView.findViewById(R.id.checkInEditText);

        styleViews();
        bindContents();

        return mView;
    }

    @Override
    protected void styleViews() {

        // The header text is one unit larger than the style sheet's default size and uses its
        // primary colour.
        TextUtility.setTextStyle(headerTextView, styleSheet.getDefaultTextSize() + 1.0F,
                styleSheet.getPrimaryColor(),
                Typeface.NORMAL);

        noteWebView.setBackgroundColor(Color.TRANSPARENT);	//transparent for webview

    }

    @Override
    protected void bindContents() {
        submitButton.setText(L.getString(L.BUTTON_SUBMIT, getString(R.string.BUTTON_SUBMIT)));
        cancelButton.setText(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)));
        headerTextView.setText(L.getString(L.LABEL_GAME_CHECKIN_PIN_INSTRUCTION, getString(R.string.LABEL_GAME_CHECKIN_PIN_INSTRUCTION)));
        inputEditText.setHint(L.getString(L.LABEL_GAME_CHECKIN_TITLE,getString(R.string.LABEL_GAME_CHECKIN_TITLE)));
        inputEditText.addTextChangedListener(getEditTextWatcher());

        submitButton.setOnClickListener(getSubmitButtonListener());
        // Starts disabled because the field is empty; the text watcher turns it on once a
        // character is typed.
        submitButton.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which disables submit again.
                inputEditText.setText("");
            }
        });
    }

    private View.OnClickListener getSubmitButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClick();
            }
        };
    }

    private void submitClick(){
        // With an empty field, a short toast asks for the missing value and nothing is sent.
        if(TextUtils.isEmpty(inputEditText.getText().toString())){
            ActivityUtility.showShortToastMessage(mContext, L.getString(L.ALERT_FIELD_MISSING_TITLE, getString(R.string.ALERT_FIELD_MISSING_TITLE)));
        } else {
            // The code is sent before the field is cleared, so the host receives the typed text;
            // clearing it afterwards fires the watcher and keeps submit disabled.
            submitCheckIn(inputEditText.getText().toString());


            //hide keyboard
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

            inputEditText.setText("");
        }
    }

    private void submitCheckIn(String code){

        // The host decides what to do with the code; the form then stays locked until the host's
        // observer message arrives.
        mSubmitListener.onSubmitted(code);

        inputEditText.setEnabled(false);
        submitButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    private Handler getFragmentObserverHandler() {
        // Built with the no-argument constructor during onCreate, so the handler runs on the
        // thread that created it, normally the main thread, which lets it update the views.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_OBSERVER_GAME_SUBMIT_SUCCESS:{
                        inputEditText.setText("");
                        break;
                    }
                    default:{
                        super.handleMessage(msg);
                        break;
                    }
                }

                // Runs for every message, whether success, failure or any other code, so the form
                // always unlocks. Submit is not enabled here: submitClick already cleared the
                // field, so submit comes back only when the user types again.
                inputEditText.setEnabled(true);
                cancelButton.setEnabled(true);
            }
        };
    }

    private TextWatcher getEditTextWatcher(){
        return new TextWatcher(){
            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, with the same effect: any length above zero
                // enables submit, and zero disables it.
                if(inputEditText.getText().toString().length() > 0){
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

        };
    }
}
