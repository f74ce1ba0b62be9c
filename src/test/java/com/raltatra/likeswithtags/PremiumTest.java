/*
 * MainActivity opens an offer depending on the saved purchase and the seen flag. Each of the six
 * offer screens leaves a user with no owned subscription unpaid and opens the terms. When
 * BillingProcessor reports an owned subscription, the offer finishes, premium is saved and a
 * locked Home category opens.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.raltatra.likeswithtags.activity.BuyPremiumActivity;
import com.raltatra.likeswithtags.activity.BuyPremiumTrialActivity;
import com.raltatra.likeswithtags.activity.GetTagsActivity;
import com.raltatra.likeswithtags.activity.MainActivity;
import com.raltatra.likeswithtags.activity.PushFourActivity;
import com.raltatra.likeswithtags.activity.PushOneActivity;
import com.raltatra.likeswithtags.activity.PushThreeActivity;
import com.raltatra.likeswithtags.activity.PushTwoActivity;
import com.raltatra.likeswithtags.activity.SplashActivity;
import com.raltatra.likeswithtags.activity.TagSelectionActivity;
import com.raltatra.likeswithtags.activity.UserCustomTagsActivity;
import com.raltatra.likeswithtags.activity.WrapperActivity;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;

import org.junit.Test;

/**
 * Jobs 13, 14 and 16: the premium offers, which the billing stand-in answers unpaid, and what a
 * restored subscription unlocks.
 */
public class PremiumTest extends AppTestBase {

    @Test
    public void mainOffersPremiumThenTheTrialToUnpaidUsers() {
        // On the first start the full offer has not been seen, so BuyPremiumActivity opens.
        // Starting that screen marks it seen, so the next MainActivity opens the trial instead.
        start(MainActivity.class);
        assertEquals(BuyPremiumActivity.class.getName(), nextScreen());
        start(BuyPremiumActivity.class);
        start(MainActivity.class);
        assertEquals(BuyPremiumTrialActivity.class.getName(), nextScreen());
        // With the purchase saved, no offer opens, and the Home and saved-lists buttons open their
        // screens.
        app.saveUserPurchase(true);
        MainActivity main = start(MainActivity.class);
        assertNull(nextScreen());
        main.findViewById(R.id.main_btn_home).performClick();
        assertEquals(GetTagsActivity.class.getName(), nextScreen());
        main.findViewById(R.id.main_btn_saved_lists).performClick();
        assertEquals(UserCustomTagsActivity.class.getName(), nextScreen());
    }

    @Test
    public void offersBuyNothingUnpaidOpenTheTermsAndPushOnesGoBackToSplash() {
        Class<?>[] offers = {BuyPremiumActivity.class, BuyPremiumTrialActivity.class, PushOneActivity.class,
                PushTwoActivity.class, PushThreeActivity.class, PushFourActivity.class};
        // There is one row of buttons per offer, picked by Math.min(i, 2): the full offer's two
        // buttons, the trial's button, and the full-purchase button for all four push offers (i
        // from 2 to 5).
        int[][] subscribeButtons = {{R.id.buy_premium_linear_subscription, R.id.buy_premium_linear_full_purchase},
                {R.id.buy_premium_linear_trial_subscription}, {R.id.buy_premium_linear_full_purchase}};
        for (int i = 0; i < offers.length; i++) {
            @SuppressWarnings("unchecked")
            Activity offer = start((Class<? extends Activity>) offers[i]);
            for (int button : subscribeButtons[Math.min(i, 2)]) {
                offer.findViewById(button).performClick();
            }
            // With no owned subscription set, these clicks buy nothing: premium stays off and the
            // offer stays open.
            assertFalse(app.isPremiumUser());
            assertFalse(offer.isFinishing());
            offer.findViewById(R.id.buy_premium_btn_terms).performClick();
            assertEquals(WrapperActivity.class.getName(), nextScreen());
            // Only the push offers, from index 2 on, go to SplashActivity on Back.
            if (i >= 2) {
                offer.onBackPressed();
                assertEquals(SplashActivity.class.getName(), nextScreen());
            }
        }
        // One of the offers opened above has set the seen flag.
        assertTrue(app.isPremiumScreenSeen());
    }

    @Test
    public void aRestoredSubscriptionIsSavedAndUnlocks() {
        // An owned yearly subscription makes BuyPremiumActivity save premium and finish while it
        // starts.
        BillingProcessor.setOwnedSubscriptionForTest(ApplicationContextHolder.yearlySubscription);
        assertTrue(start(BuyPremiumActivity.class).isFinishing());
        assertTrue(app.isPremiumUser());
        // Premium is cleared first, so it is the trial screen's own restore that sets it again.
        app.saveUserPurchase(false);
        BillingProcessor.setOwnedSubscriptionForTest(ApplicationContextHolder.trialMonthlySubscription);
        assertTrue(start(BuyPremiumTrialActivity.class).isFinishing());
        assertTrue(app.isPremiumUser());

        GetTagsActivity home = start(GetTagsActivity.class);
        // Position 7 is Seasons/Weather, locked for unpaid users; with premium, clicking it opens
        // TagSelectionActivity instead of an offer.
        RecyclerView.ViewHolder seasons = row(home.findViewById(R.id.get_tags_recycler), 7);
        assertEquals("Seasons/Weather", ((TextView) seasons.itemView.findViewById(R.id.list_get_tags_txt_cateogry_name)).getText());
        seasons.itemView.performClick();
        assertEquals(TagSelectionActivity.class.getName(), nextScreen());
    }
}
