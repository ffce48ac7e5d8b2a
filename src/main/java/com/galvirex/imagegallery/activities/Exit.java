/*
 * Shows two buttons: leave finishes this screen and so ends the app, and back starts MainActivity
 * again before finishing, which returns the user to the launcher screen.
 */
package com.galvirex.imagegallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galvirex.imagegallery.R;

/**
 * Back on the launcher screen opens this screen, which asks whether to leave the app or go back.
 */
public class Exit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        // MainActivity finished itself on the way here, so finishing this screen leaves the app.
        findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Exit.this, MainActivity.class));
                // Without this finish, this Exit screen would stay in the back stack beneath the
                // new MainActivity.
                finish();
            }
        });
    }
}
