/*
 * Activity with a single button that sends the user to the system's list of notification
 * listeners.
 */
package com.example.unmessages.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lite.unseen.whatsdelete.noseen.unread.R;

/**
 * Help for an empty chat list: chats appear once this app may read notifications, and the button
 * opens the system screen where that access is granted.
 */
public class NoChatAct extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_chat);
        findViewById(R.id.btn_notification_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is passed as a plain string. Nothing here checks whether access was
                // granted; when the user comes back, this screen is still open.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
    }
}
