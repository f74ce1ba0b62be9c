// Stand-in for the anjlab in-app billing library, which cannot be had here. It answers unpaid: no subscription is owned and subscribe buys nothing; only a test may mark a subscription owned.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
