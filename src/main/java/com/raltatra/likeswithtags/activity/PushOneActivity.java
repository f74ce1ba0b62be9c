/*
 * Offers the premium subscription with a caption that ties hiding hashtags to upgrading. After the
 * toolbar, initView sets the HTML caption and wires the subscribe row and the terms button.
 * handleInAppBilling then creates the BillingProcessor, which calls back into this activity. When
 * billing initializes, owning any of three subscription IDs records the purchase in
 * ApplicationContextHolder and returns to SplashActivity. A new purchase is recorded but the
 * screen stays open. The billing handling is the same as in PushFourActivity.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

public class PushOneActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String LOG_TAG = "In-App-Billing";
    /**
     * Written only by the billing callbacks; nothing in this class reads these flags.
     */
    public boolean readyToPurchase = false;
    public boolean isPremiumUser = false;
    public boolean inAppBillingInitialized = false;
    private ApplicationContextHolder App;
    private LinearLayout tryForThreeDaysSubscriptionButton;
    private TextView captionTextView;
    /**
     * Created in handleInAppBilling during onCreate and released in onDestroy; subscribe and
     * isSubscribed both go through it.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_one);

        App = ApplicationContextHolder.getAppInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView arrow = toolbar.findViewById(R.id.arrow_img);

        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title.setText("Home");

        initView();
        // Runs after initView, so the views exist before a callback can show a toast or leave the
        // screen.
        handleInAppBilling();
    }

    private void initView() {
        captionTextView = findViewById(R.id.caption_textview);
        // Html.fromHtml renders the font tag as a colored span, so only the middle phrase is
        // highlighted.
        captionTextView.setText(Html.fromHtml("Enable this function by " +
                "<font color='#fc01ff'>Trying Premium for free. </font>" +
                "Hide hashtags can be enabled from settings after upgrading to Pro."));

        tryForThreeDaysSubscriptionButton = findViewById(R.id.buy_premium_linear_full_purchase);
        tryForThreeDaysSubscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribeMonthly();
            }
        });
        // The terms button is not kept in a field; it is looked up only to attach its listener.
        findViewById(R.id.buy_premium_btn_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTerms();
            }
        });
    }

    private void handleInAppBilling() {
        // Check if in-app billing is available
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        // This activity is passed as the handler, so the IBillingHandler methods below receive the
        // billing results.
        bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, this);
    }

    private void showTerms() {
        startActivity(new Intent(this, WrapperActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to SplashActivity and finishes this screen, whatever launched it; the
        // restore path in onBillingInitialized leaves the same way.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void subscribeMonthly() {
        // Starts the purchase flow for the monthly subscription ID; the result comes back through
        // onProductPurchased or onBillingError.
        bp.subscribe(this, "com.blackacemedia.iab.subscription");
    }

    @Override
    protected void onDestroy() {
        // bp is null only if onCreate did not reach handleInAppBilling.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo details) {
        // Saves the purchase through App.saveUserPurchase so other screens can see it, but this
        // screen stays open.
        showToast("Upgrade Successful!");
        System.out.println("Item Purchased:" + productId);
        isPremiumUser = true;
        App.saveUserPurchase(true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs the owned IDs; no flag or saved state changes here.
        for (String sku : bp.listOwnedProducts())
            Log.d(LOG_TAG, "Owned Managed Product: " + sku);
        for (String sku : bp.listOwnedSubscriptions())
            Log.d(LOG_TAG, "Owned Subscription: " + sku);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Any error clears only the initialized flag; readyToPurchase keeps its earlier value.
        inAppBillingInitialized = false;
    }

    @Override
    public void onBillingInitialized() {
        // Called when the processor is ready. If any one of the yearly, monthly or trial IDs is
        // subscribed, the purchase is restored, saved, and the screen exits through onBackPressed.
        readyToPurchase = true;
        inAppBillingInitialized = true;
        /**
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
        if (bp.isSubscribed("com.blackacemedia.iab.subscription.yearly") ||
                bp.isSubscribed("com.blackacemedia.iab.subscription") ||
                bp.isSubscribed("com.blackacemedia.iab.subscription.withtrial")) {
            System.out.println("Product already Purchased");
            showToast("Purchase Restored");
            isPremiumUser = true;
            App.saveUserPurchase(true);
            onBackPressed();
        }
    }
}
