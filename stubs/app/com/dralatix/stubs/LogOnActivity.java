package com.dralatix.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.core.user.QPUserManager;

/**
 * STAND-IN for the event's sign-in service, which is not part of this app: a plain screen that
 * signs in the attendee id typed into it, with a new token, through the user manager.
 */
public class LogOnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText attendeeId = new EditText(this);
        attendeeId.setHint("Attendee id");
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QPUserManager) QMApplication.getQPQuickEvent().getQPUserManager())
                        .signIn(attendeeId.getText().toString().trim());
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(attendeeId);
        layout.addView(signIn);
        setContentView(layout);
    }
}
