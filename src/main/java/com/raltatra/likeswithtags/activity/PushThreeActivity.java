package com.raltatra.likeswithtags.activity;

/**
 * Opened by a notification with push_number "three": the same premium offer as PushFourActivity.
 */
public class PushThreeActivity extends PushFourActivity {
}
