/*
 * Shows the main layout and wires its remove_ads view to open RemoveAdActivity, the subscription
 * screen that turns off the splash interstitials.
 */
package com.mivoza.biblia_ave_maria.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivoza.biblia_ave_maria.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.remove_ads).setOnClickListener(view -> startActivity(new Intent(this, RemoveAdActivity.class)));
    }
}
