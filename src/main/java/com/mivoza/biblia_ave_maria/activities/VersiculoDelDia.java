/*
 * Only shows the activity_versiculo_del_dia layout; SplashTest expects SplashVersiculos, and a
 * resumed splash given the versiculo extra, to open it.
 */
package com.mivoza.biblia_ave_maria.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivoza.biblia_ave_maria.R;

public class VersiculoDelDia extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versiculo_del_dia);
    }
}
