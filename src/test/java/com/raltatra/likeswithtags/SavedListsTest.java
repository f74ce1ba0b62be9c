/*
 * Drives the saved-lists screen and the single-list screen through Robolectric, with rows written
 * straight into MyDatabase. The edit test keeps one list-screen instance alive while the detail
 * screen edits the row. It then checks that the list shows the new tags after it resumes, and that
 * the database holds them too.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.activity.UserCustomTagsActivity;
import com.raltatra.likeswithtags.activity.UserSelectedTagsActivity;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 9 and 10: the saved lists and one saved list.
 */
public class SavedListsTest extends AppTestBase {

    private void saveList(String name, String tags) {
        new MyDatabase(app).AddCustomTagToDB(new TagsBean(0, name, "0", "1", "0", tags));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the screen
     * must be set up or idled before this is called.
     */
    private static String rowTags(UserCustomTagsActivity lists, int position) {
        RecyclerView list = lists.findViewById(R.id.user_custom_tags_recyclerview);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_custom_tags_tags)).getText().toString();
    }

    @Test
    public void noSavedListShowsTheMessage() {
        // With no saved rows the empty view is shown with its message.
        TextView empty = start(UserCustomTagsActivity.class).findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("You do not have any saved list yet!", empty.getText());
    }

    @Test
    public void anEditedListIsSavedAndShownOnReturn() {
        saveList("Beach", "#sun #sea #sand");
        // Built through a controller rather than start so the same instance can be paused now and
        // resumed later.
        ActivityController<UserCustomTagsActivity> listsController = Robolectric.buildActivity(UserCustomTagsActivity.class).setup();
        UserCustomTagsActivity lists = listsController.get();
        assertEquals("#sun #sea #sand", rowTags(lists, 0));
        ((RecyclerView) lists.findViewById(R.id.user_custom_tags_recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap only records the intent, which is read back here and then launched by hand as
        // the detail screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        listsController.pause();

        UserSelectedTagsActivity detail = start(UserSelectedTagsActivity.class, open);
        detail.findViewById(R.id.user_selected_tags_btn_copy_to_instagram).performClick();
        // Copying appends a suffix: "#sun #sea #sand" becomes "#sun #sea #sand… Get more
        // @LikesWithTagsApp" on the clipboard.
        assertEquals("#sun #sea #sand… Get more @LikesWithTagsApp", clip());

        detail.findViewById(R.id.user_selected_tags_img_edit).performClick();
        // Removing the second tag, "#sea", leaves "#sun #sand"; the shown text is trimmed because
        // it may carry surrounding whitespace.
        deleteSecondTagInEditor(detail);
        assertEquals("#sun #sand", ((TextView) detail.findViewById(R.id.user_selected_tags_txt_tags)).getText().toString().trim());

        // Resume and then idle so the list screen's reload runs before its row is read.
        listsController.resume();
        idle();
        assertEquals("#sun #sand", rowTags(lists, 0));
        assertEquals("#sun #sand", new MyDatabase(app).getUserCustomTags().get(0).getTags());
    }

    @Test
    public void deletingAListRemovesIt() {
        saveList("Beach", "#sun #sea");
        TagsBean saved = new MyDatabase(app).getUserCustomTags().get(0);
        // The detail screen is opened straight from the saved bean under the "selected_tags"
        // extra.
        UserSelectedTagsActivity detail = start(UserSelectedTagsActivity.class,
                new Intent(app, UserSelectedTagsActivity.class).putExtra("selected_tags", saved));
        detail.findViewById(R.id.user_selected_tags_btn_delete_list).performClick();
        // Deleting both finishes the detail screen and removes the row.
        assertTrue(detail.isFinishing());
        assertTrue(new MyDatabase(app).getUserCustomTags().isEmpty());
    }
}
