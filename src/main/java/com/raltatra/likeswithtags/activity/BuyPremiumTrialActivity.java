/*
 * Shows a free-trial offer screen with a single trial subscription and a terms link, using the
 * same BillingProcessor flow as the main premium screen. onCreate wires the views and then builds
 * the processor, whose results come back through the IBillingHandler callbacks here. After
 * initialization, a subscription to any of three product ids is saved as premium and the screen
 * closes. A new purchase is saved in onProductPurchased, and, unlike the main premium screen, this
 * screen never records that it was seen.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

public class BuyPremiumTrialActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler  {

    private Button termButton;
    private TextView headerTextView;
    private LinearLayout subscribeTrialLayout;

    /**
     * Fetched in onCreate and used only to persist the purchase flag.
     */
    private ApplicationContextHolder App;

    /**
     * Set by showErrorPopup and read by that dialog's OK button to dismiss it.
     */
    private AlertDialog errorDialogue;

    private static final String LOG_TAG = "In-App-Billing";

    /**
     * Built in handleInAppBilling and released in onDestroy; subscribeMonthly and the callbacks
     * all depend on it.
     */
    private BillingProcessor bp;

    /**
     * readyToPurchase and inAppBillingInitialized turn true together in onBillingInitialized, and
     * onBillingError resets only inAppBillingInitialized.
     */
    public boolean readyToPurchase = false;     //Boolean value for readyPurchase State
    public boolean isPremiumUser = false;       //Boolean value to check if already purchased
    public boolean inAppBillingInitialized = false; //Did in-app billing initialized?

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium_with_trial);

        App = ApplicationContextHolder.getAppInstance();

        // transform toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView backArrow = toolbar.findViewById(R.id.arrow_img);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title.setText("Buy Premium");

        initView();

        handleInAppBilling();
    }

    private void initView() {
        headerTextView = findViewById(R.id.buy_premium_header);
        // Html.fromHtml turns the br tag into a line break and the font tag into a colored span,
        // so only the word Free gets the color.
        headerTextView.setText(Html.fromHtml("Wait! Wait! Wait!"
                + "<br>" + "How about trying our app for "
                + "<font color='#fc01ff'>Free</font>?"));
        termButton = findViewById(R.id.buy_premium_btn_terms);
        subscribeTrialLayout = findViewById(R.id.buy_premium_linear_trial_subscription);

        termButton.setOnClickListener(this);
        subscribeTrialLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views are registered, the terms button and the trial row; clicks from any other
        // view fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.buy_premium_btn_terms:
                showTerms();
                break;
            case R.id.buy_premium_linear_trial_subscription:
                subscribeMonthly();
                break;
            default:
                break;
        }
    }

    private void handleInAppBilling() {
        // A missing billing service only shows a toast; the processor below is created regardless.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        // This activity serves as both the context and the handler, so purchase results arrive in
        // the callbacks below. The merchant id argument is null.
        bp = new BillingProcessor(this,
                "YOUR_PLAY_LICENSE_KEY",
                null, this);
    }

    private void showTerms() {
        Intent intent = new Intent(this, WrapperActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void subscribeMonthly() {
        // Despite the method name, this subscribes to the trial product id, which
        // onBillingInitialized on both screens treats as premium.
        bp.subscribe(this, "com.blackacemedia.iab.subscription.withtrial");
    }

    private void showErrorPopup(String message) {
        // Non-cancelable, so the OK button wired below is the only way to close the dialog,
        // through the errorDialogue field.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PopupActivity);
        LayoutInflater inflater = getLayoutInflater();
        View inflatedView = inflater.inflate(R.layout.dialogue_error, null);
        Button okBtn = inflatedView.findViewById(R.id.error_dialogue_btn_ok);
        TextView textMsg = inflatedView.findViewById(R.id.error_dialogue_txt_msg);
        builder.setView(inflatedView);
        builder.setCancelable(false);
        textMsg.setText(message);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialogue.dismiss();
            }
        });
        errorDialogue = builder.show();
    }

    @Override
    public void onBackPressed() {
        // Uses the superclass back handling rather than calling finish directly, then plays the
        // reverse slide. onBillingInitialized also calls this after a restore.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        // Releases the processor only if handleInAppBilling got far enough to create it.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pure delegation; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Helper method to show simple toast message
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        showToast("Upgrade Successful!");
        System.out.println("Item Purchased:" + productId);

        // Any purchased id marks the user premium, both in this field and through App.
        isPremiumUser = true;
        App.saveUserPurchase(true);

    }

    @Override
    public void onPurchaseHistoryRestored() {

        // Only logs the owned product and subscription ids; no flag changes here.
        for (String sku : bp.listOwnedProducts())
            Log.d(LOG_TAG, "Owned Managed Product: " + sku);
        for (String sku : bp.listOwnedSubscriptions())
            Log.d(LOG_TAG, "Owned Subscription: " + sku);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The error details are dropped, and readyToPurchase keeps whatever value it had.
        inAppBillingInitialized = false;
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
        inAppBillingInitialized = true;

        // Checks the yearly, monthly and trial ids, so a subscription bought on the main premium
        // screen is restored here too.
        if (bp.isSubscribed("com.blackacemedia.iab.subscription.yearly")
                || bp.isSubscribed("com.blackacemedia.iab.subscription")
                || bp.isSubscribed("com.blackacemedia.iab.subscription.withtrial")) {

            System.out.println("Product already Purchased");
            showToast("Purchase Restored");
            isPremiumUser = true;
            App.saveUserPurchase(true);
            // A restored user is sent back straight away rather than being shown the trial offer.
            onBackPressed();
        }
    }

}
