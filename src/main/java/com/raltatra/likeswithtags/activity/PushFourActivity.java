/*
 * Upsell screen that sells a monthly subscription through BillingProcessor. onCreate sets up the
 * toolbar, then initView styles the texts with colored HTML and a three-color gradient and wires
 * the subscribe and terms buttons. handleInAppBilling then creates the billing processor, which
 * reports back through the IBillingHandler callbacks in this class. If billing initializes and any
 * of three subscription IDs is already owned, the purchase is recorded in ApplicationContextHolder
 * and the screen returns to SplashActivity. Back also goes to SplashActivity rather than the
 * previous screen, and onDestroy releases the processor.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class PushFourActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String LOG_TAG = "In-App-Billing";
    /**
     * These three public flags are written only by the billing callbacks below; nothing in this
     * class reads them.
     */
    public boolean readyToPurchase = false;
    public boolean isPremiumUser = false;
    public boolean inAppBillingInitialized = false;
    private ApplicationContextHolder App;
    /**
     * The tappable row that starts the purchase in subscribeMonthly.
     */
    private LinearLayout tryForThreeDaysSubscriptionButton;
    private TextView headerTextView, premiumOneTextView, premiumTwoTextView;
    private Button termsButton;
    /**
     * Created during onCreate and released in onDestroy; every purchase call and ownership check
     * goes through it.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_four);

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
        // Runs after initView so the views exist before any billing callback shows a toast or
        // leaves the screen.
        handleInAppBilling();
    }

    private void initView() {
        headerTextView = findViewById(R.id.header_textview);
        premiumOneTextView = findViewById(R.id.buy_premium_txt_subscription_one);
        premiumTwoTextView = findViewById(R.id.buy_premium_txt_subscription_two);
        // Html.fromHtml turns the font tags into colored spans, so the header shows two accent
        // colors.
        headerTextView.setText(Html.fromHtml("Last Chance for <font color='#fc01ff'>" +
                "Free Trial! It’s</font><font color='#2fb1e4'> 100% Free.</font>"));

        termsButton = findViewById(R.id.buy_premium_btn_terms);
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTerms();
            }
        });

        String premiumOneString = "Will be Charged $9.99 a Month";
        // The gradient runs from x=0 to the measured width of this string and from y=0 to the text
        // size, so it crosses the text diagonally. With null positions the three colors sit evenly
        // at 0, 0.5 and 1, and CLAMP keeps the last color for any glyph past that width.
        float oneWidth = premiumOneTextView.getPaint().measureText(premiumOneString);
        Shader oneTextShader = new LinearGradient(0, 0, oneWidth, premiumOneTextView.getTextSize(),
                new int[]{
                        Color.parseColor("#2fb1e4"),
                        Color.parseColor("#8865f0"),
                        Color.parseColor("#fc01ff"),
                }, null, Shader.TileMode.CLAMP);
        // Setting the shader on the view's own Paint colors every glyph that TextView draws.
        premiumOneTextView.getPaint().setShader(oneTextShader);

        String premiumTwoString = "Charged on a Monthly Basis after Trial Ends";
        float twoWidth = premiumTwoTextView.getPaint().measureText(premiumTwoString);
        // Same three colors for the second line, stretched over the measured width of its own
        // string.
        Shader twoTextShader = new LinearGradient(0, 0, twoWidth, premiumTwoTextView.getTextSize(),
                new int[]{
                        Color.parseColor("#2fb1e4"),
                        Color.parseColor("#8865f0"),
                        Color.parseColor("#fc01ff"),
                }, null, Shader.TileMode.CLAMP);
        premiumTwoTextView.getPaint().setShader(twoTextShader);

        tryForThreeDaysSubscriptionButton = findViewById(R.id.buy_premium_linear_full_purchase);
        tryForThreeDaysSubscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscribeMonthly();
            }
        });
    }

    private void handleInAppBilling() {
        // Check if in-app billing is available
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }
        // This activity is passed as the handler, so onBillingInitialized, onProductPurchased and
        // onBillingError are called on it.
        bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", null, this);
    }

    private void showTerms() {
        startActivity(new Intent(this, WrapperActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        // Always opens SplashActivity and finishes this screen instead of returning to whatever
        // launched it. onBillingInitialized also leaves by this path once it finds a subscription.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void subscribeMonthly() {
        // Starts the Google Play purchase flow for the monthly subscription ID; the outcome
        // arrives through onProductPurchased or onBillingError.
        bp.subscribe(this, "com.blackacemedia.iab.subscription");
    }

    @Override
    protected void onDestroy() {
        // bp is null only if onCreate never reached handleInAppBilling; releasing it unbinds the
        // billing connection.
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
        // Marks the user as premium in memory and saves it through App.saveUserPurchase. Unlike
        // the restore path, the screen stays open afterwards.
        showToast("Upgrade Successful!");
        System.out.println("Item Purchased:" + productId);
        isPremiumUser = true;
        App.saveUserPurchase(true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs the owned product and subscription IDs; it changes no state.
        for (String sku : bp.listOwnedProducts())
            Log.d(LOG_TAG, "Owned Managed Product: " + sku);
        for (String sku : bp.listOwnedSubscriptions())
            Log.d(LOG_TAG, "Owned Subscription: " + sku);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Any billing error clears only this flag and leaves readyToPurchase as it was.
        inAppBillingInitialized = false;
    }

    @Override
    public void onBillingInitialized() {
        // Called once the processor is connected. Owning any one of the yearly, monthly or trial
        // subscription IDs is enough: the purchase is saved, a toast is shown and onBackPressed
        // leaves for SplashActivity.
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
