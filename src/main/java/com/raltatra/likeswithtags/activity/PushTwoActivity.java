package com.raltatra.likeswithtags.activity;

/**
 * Opened by a notification with push_number "two": the same premium offer as PushOneActivity.
 */
public class PushTwoActivity extends PushOneActivity {
}
