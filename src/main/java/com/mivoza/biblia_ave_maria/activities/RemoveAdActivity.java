package com.mivoza.biblia_ave_maria.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mivoza.biblia_ave_maria.R;

public class RemoveAdActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    BillingProcessor bp;
    private AlertDialog dialog;
    private static String PRODUCT_ID_BOUGHT1 = "item_1_bought";
    LinearLayout layoutBilling, purchased;
    private Button startBilling, startBilling6, startBilling12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ad);
        ((TextView) findViewById(R.id.name)).setText("Assinatura - Bíblia📖");
        setStatusBarColor(getResources().getColor(R.color.degradado2));
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        layoutBilling = findViewById(R.id.layoutBilling);
        purchased = findViewById(R.id.purchased);
        startBilling = findViewById(R.id.month);
        startBilling6 = findViewById(R.id.sixmonth);
        startBilling12 = findViewById(R.id.year);

        if(getIsPurchased(this)){
            purchased.setVisibility(View.VISIBLE);
            layoutBilling.setVisibility(View.GONE);
        }

        String key = getResources().getString(R.string.google_play_license);
        if(key!=null&&!key.equals("")){

            bp = new BillingProcessor(this,key, this);
            bp.loadOwnedPurchasesFromGoogle();

            startBilling.setOnClickListener(view -> bp.subscribe(RemoveAdActivity.this, PRODUCT_ID()));
            startBilling6.setOnClickListener(view -> bp.subscribe(RemoveAdActivity.this, PRODUCT_ID6()));
            startBilling12.setOnClickListener(view -> bp.subscribe(RemoveAdActivity.this, PRODUCT_ID12()));

            if (getIsPurchased(this)) {
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);
                Toast.makeText(this, "já inscrevi", Toast.LENGTH_SHORT).show();}
        }

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if(productId.equals(PRODUCT_ID())){
            setIsPurchased(true,this);
            if (getIsPurchased(this)){
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Toast.makeText(this, "já inscrevi", Toast.LENGTH_SHORT).show();}

        if(productId.equals(PRODUCT_ID6())){
            setIsPurchased(true,this);
            if (getIsPurchased(this)){
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Toast.makeText(this, "já inscrevi", Toast.LENGTH_SHORT).show();}

        if(productId.equals(PRODUCT_ID12())){
            setIsPurchased(true,this);
            if (getIsPurchased(this)){
                purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Toast.makeText(this, "Inscrito com sucesso", Toast.LENGTH_SHORT).show();}
        Log.v("INFO", "Assinatura feita");
    }


    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, "A assinatura falhou " + errorCode, Toast.LENGTH_LONG).show();
        Log.v("INFO", "Error");
    }

    @Override
    public void onPurchaseHistoryRestored() {
        if (bp.isSubscribed(PRODUCT_ID())){
            setIsPurchased(true,this);

            if (getIsPurchased(this)){purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Log.v("INFO", "Assinatura restaurada");
            Toast.makeText(this, "Assinatura adquirida com sucesso", Toast.LENGTH_LONG).show();
            if (dialog != null)
                dialog.cancel();
            Toast.makeText(this, "restauração de configuração, compra bem-sucedida", Toast.LENGTH_LONG).show();
        }
        if (bp.isSubscribed(PRODUCT_ID6())){
            setIsPurchased(true,this);

            if (getIsPurchased(this)){purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Log.v("INFO", "Assinatura restaurada");
            Toast.makeText(this, "Assinatura adquirida com sucesso", Toast.LENGTH_LONG).show();
            if (dialog != null)
                dialog.cancel();
            Toast.makeText(this, "restauração de configuração, compra bem-sucedida", Toast.LENGTH_LONG).show();
        }
        if (bp.isSubscribed(PRODUCT_ID12())){
            setIsPurchased(true,this);

            if (getIsPurchased(this)){purchased.setVisibility(View.VISIBLE);
                layoutBilling.setVisibility(View.GONE);}

            Log.v("INFO", "Assinatura restaurada");
            Toast.makeText(this, "Assinatura adquirida com sucesso", Toast.LENGTH_LONG).show();
            if (dialog != null)
                dialog.cancel();
            Toast.makeText(this, "restauração de configuração, compra bem-sucedida", Toast.LENGTH_LONG).show();
        }
        Log.v("INFO", "Compra recondicionada");
    }

    public void setIsPurchased(boolean isPurchased, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PRODUCT_ID_BOUGHT1, isPurchased);
        editor.apply();
    }

    public static boolean getIsPurchased(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRODUCT_ID_BOUGHT1, false);
    }

    private String PRODUCT_ID() {
        return getResources().getString(R.string.product_id);
    }

    private String PRODUCT_ID6() {
        return getResources().getString(R.string.product_id6);
    }

    private String PRODUCT_ID12() {
        return getResources().getString(R.string.product_id12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bp.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    public void setStatusBarColor( final int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
