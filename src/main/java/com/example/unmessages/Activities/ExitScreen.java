/*
 * Wires two layout buttons and Back: Yes finishes every activity of this task at once, while No
 * and Back both go through backToMainScreen.
 */
package com.example.unmessages.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lite.unseen.whatsdelete.noseen.unread.R;

/**
 * Asks whether to leave the app. Yes closes every screen of the app; No and Back return to
 * MainScreen, which finished itself when it opened this screen.
 */
public class ExitScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        findViewById(R.id.btn_exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity also finishes this activity, so nothing of the app stays on
                // screen.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMainScreen();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not just finish this screen and leave nothing behind.
        backToMainScreen();
    }

    public void backToMainScreen() {
        // A new MainScreen is started because the earlier one has already finished; calling finish
        // alone would leave no app screen to return to.
        startActivity(new Intent(this, MainScreen.class));
        finish();
    }
}
