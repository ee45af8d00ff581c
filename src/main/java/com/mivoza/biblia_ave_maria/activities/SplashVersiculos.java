package com.mivoza.biblia_ave_maria.activities;

import android.content.Intent;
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

public class SplashVersiculos extends AppCompatActivity {

    private static final int WAIT_TIME = 3000;
    private InterstitialAd interstitial;
    private Timer waitTimer;
    private boolean interstitialCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_versiculo);

        // Se inicializa el SDK de AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Se carga el anuncio intersticial
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial_id), adRequest,
            new InterstitialAdLoadCallback() {

                // Si se logra cargar y no ha expirado el temporizador, se muestra.
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    if (!interstitialCanceled && !RemoveAdActivity.getIsPurchased(SplashVersiculos.this)) {
                        interstitialAd.show(SplashVersiculos.this);
                    }
                }

                // Si no se pudo cargar y no ha expirado el temporizador, lanza la actividad del versículo del día
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitial = null;
                    if (!interstitialCanceled) {
                        startActivity(new Intent(SplashVersiculos.this, VersiculoDelDia.class));
                        finish();
                    }
                }
            });

        // Se establece que si por alguna razón no se muestra el intersticial, por ejemplo,
        // si la app está en segundo plano, se lance la actividad principal después de cierto tiempo
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Indicamos que el temporizador ha expirado, y no se debe mostrar el intersticial
                interstitialCanceled = true;

                SplashVersiculos.this.runOnUiThread(new Runnable() {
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
        if (interstitial != null) {
            if (RemoveAdActivity.getIsPurchased(SplashVersiculos.this)) {
            } else {
                interstitial.show(this);
            }
        } else if (interstitialCanceled) {
            // Iniciamos la actividad principal si ya expiró el temporizador o la actividad se pausó
            startMainActivity();
        }
    }

    // Inicia la actividad del versículo del día
    private void startMainActivity() {
        startActivity(new Intent(SplashVersiculos.this, VersiculoDelDia.class));
        finish();
    }
}
