/*
 * Checks MyDatabase's built-in category counts, its custom-tag rows through add, read, update and
 * delete, and the unlock-all call. It also checks the preference defaults, what doLogout clears
 * and keeps, and how Gson maps a search answer into SearchResponse. Each test builds its own
 * MyDatabase on the shared app and expects no custom rows or saved preferences from another test.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.raltatra.likeswithtags.bean.SearchResponse;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;

import org.junit.Test;

/**
 * Job 17: the database and preference calls, and the search answer's mapping.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void databaseKeepsMainSubAndCustomRowsApart() {
        MyDatabase database = new MyDatabase(app);
        // The bean is added with id 0, and the database gives the row its own id, so the calls
        // below use the id read back from getUserCustomTags().
        database.AddCustomTagToDB(new TagsBean(0, "Mine", "0", "1", "0", "#a #b"));
        // 21 main and 3 mix categories are the built-in counts, so these checks show that the
        // custom row added above joins neither list.
        assertEquals(21, database.getAllMainCategories().size());
        assertEquals(3, database.getAllMixCategories().size());
        assertEquals("Beach", database.getSubcategoriesOfThisCategory(7).get(0).getCategory_name());

        TagsBean mine = database.getUserCustomTags().get(0);
        assertEquals("#a #b", database.getUserCustomTag(String.valueOf(mine.getCategory_id())).getTags());
        // For a built-in id the lookup still returns a bean, only with a null name, so a caller
        // must test the name rather than the bean for null.
        assertNull("built-in rows are no custom tags", database.getUserCustomTag("1").getCategory_name());

        mine.setTags("#c");
        // Update returns the count of rows changed: 1 for the stored id, 0 for an id with no row
        // such as "999", with no exception.
        assertEquals(1, database.UpdateCustomTagToDB(mine, String.valueOf(mine.getCategory_id())));
        assertEquals(0, database.UpdateCustomTagToDB(mine, "999"));
        assertEquals("#c", database.getUserCustomTags().get(0).getTags());
        database.DeleteCustomTag(String.valueOf(mine.getCategory_id()));
        assertTrue(database.getUserCustomTags().isEmpty());
    }

    @Test
    public void unlockingOpensEveryCategory() {
        MyDatabase database = new MyDatabase(app);
        // At least one category must start locked, or the allMatch check after unlocking would
        // prove nothing.
        assertTrue(database.getAllMainCategories().stream().anyMatch(c -> c.getIs_locked().equals("1")));
        assertTrue(database.unlockAllCategories());
        assertTrue(database.getAllMainCategories().stream().allMatch(c -> c.getIs_locked().equals("0")));
    }

    @Test
    public void preferencesDefaultAndLogoutKeepsOnlyTheSeenFlag() {
        // Before anything is saved, the token is empty, the count is zero and every flag is false
        // except the push subscription, which is true.
        assertEquals("", app.getCurrentUserToken());
        assertEquals(0, app.getAppOpenCount());
        assertFalse(app.isPremiumUser());
        assertFalse(app.isPremiumScreenSeen());
        assertFalse(app.isPopupSeen());
        assertFalse(app.isIncludeHashTagsEnabled());
        assertFalse(app.isHideHashTagsEnabled());
        assertTrue(app.isSubscribedPushNotifications());

        app.saveSignedInUser("token", "google");
        app.saveAppOpenCounter(3);
        app.saveUserPurchase(true);
        app.savePremiumScreenSeen(true);
        app.savePopupSeen(true);
        app.enableHideHashTags(true);
        app.savePushNotificationSubscription(false);
        assertEquals(3, app.getAppOpenCount());
        assertTrue(app.isPopupSeen());
        assertFalse(app.isSubscribedPushNotifications());

        // doLogout puts each of these back to its default, except the premium-screen-seen flag,
        // which stays true.
        app.doLogout();
        assertEquals("", app.getCurrentUserProvider());
        assertEquals(0, app.getAppOpenCount());
        assertFalse(app.isPremiumUser());
        assertFalse(app.isPopupSeen());
        assertFalse(app.isHideHashTagsEnabled());
        assertTrue(app.isSubscribedPushNotifications());
        assertTrue(app.isPremiumScreenSeen());
    }

    @Test
    public void searchAnswerWithoutResultsHasNoHashtags() {
        Gson gson = new Gson();
        // An answer without "results" leaves the hashtag list null rather than empty, so callers
        // must check for null; each "related" value maps to getRelated.
        assertNull(gson.fromJson("{}", SearchResponse.class).getHashtags());
        assertEquals("#sea", gson.fromJson("{\"results\":[{\"related\":\"#sea\"}]}", SearchResponse.class)
                .getHashtags().get(0).getRelated());
    }
}
