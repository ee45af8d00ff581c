package com.mivoza.biblia_ave_maria.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mivoza.biblia_ave_maria.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    // Tiempo máximo de espera en milisegundos (4 segundos) antes de lanzar la actividad principal
    private static final int WAIT_TIME = 4000;

    private InterstitialAd interstitialAd = null;
    private boolean interstitialCanceled = false;
    private Timer waitTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Se inicializa el SDK de AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Se carga el anuncio intersticial
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // Si se logra cargar y no ha expirado el temporizador, se muestra.
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        if (interstitialCanceled || RemoveAdActivity.getIsPurchased(SplashActivity.this)) {
                        } else {
                            ad.show(SplashActivity.this);
                        }
                    }

                    // Si no se pudo cargar y no ha expirado el temporizador, lanza la actividad principal
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        if (!interstitialCanceled) {
                            startMainActivity();
                        }
                    }
                });

        // Se establece que si por alguna razón no se muestra el intersticial, por ejemplo,
        // si la app está en segundo plano, se lance la actividad principal después de cierto tiempo
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Indicamos a "onResume" que el temporizador ha expirado
                interstitialCanceled = true;

                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ejecutamos el método para iniciar la actividad principal una vez hemos llegado al tiempo máximo de espera
                        startMainActivity();
                    }
                });
            }
        }, WAIT_TIME);
    }

    // Al pausar la actividad se cancela el temporizador
    @Override
    public void onPause() {
        waitTimer.cancel();
        interstitialCanceled = true;
        super.onPause();
    }

    // Al volver a primer plano se muestra el intersticial o se lanza la actividad principal
    @Override
    public void onResume() {
        super.onResume();

        // Mostramos el anuncio si éste ya ha cargado
        if (interstitialAd != null) {
            if (RemoveAdActivity.getIsPurchased(SplashActivity.this)) {
            } else {
                interstitialAd.show(this);
            }
        } else if (interstitialCanceled) {
            // Iniciamos la actividad principal si ya expiró el temporizador o la actividad se pausó
            startMainActivity();
        }
    }

    // Inicia la actividad correpondiente después del SplashActivity
    private void startMainActivity() {

        if (getIntent().hasExtra("versiculo")) {
            Intent openversiculo = new Intent(this, VersiculoDelDia.class);
            startActivity(openversiculo);
            finish();
        }   else if (getIntent().hasExtra("url")) {
            Intent openURL = new Intent(Intent.ACTION_VIEW);
            openURL.setData(Uri.parse("https://portal.example/enviar"));
            startActivity(openURL);
            finish();
        }   else if (getIntent().hasExtra("imagenes")) {
            Intent openimagenes = new Intent(this, ActivityWallpaper.class);
            startActivity(openimagenes);
            finish();
        }   else {
            // Iniciamos la actividad principal
            Intent mainActivity = new Intent(this, MainActivity.class);
            startActivity(mainActivity);
            finish();
        }
    }
}
