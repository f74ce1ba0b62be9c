/*
 * searchResults builds a SearchTagsActivity from a list of HashTags. Tests click its chips and
 * buttons, then check the counter, the selection text, the clipboard and which screen opens next.
 * Other tests drive EditTagsActivity in both modes, Home's category list and the round trip
 * through TagSelectionActivity, where picked tags pass through the static
 * MainActivity.selectedHashTagList. The last test checks that saving a list needs premium and a
 * name, then reads the row back from MyDatabase.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.raltatra.likeswithtags.activity.BuyPremiumActivity;
import com.raltatra.likeswithtags.activity.EditTagsActivity;
import com.raltatra.likeswithtags.activity.GetTagsActivity;
import com.raltatra.likeswithtags.activity.MainActivity;
import com.raltatra.likeswithtags.activity.SearchTagsActivity;
import com.raltatra.likeswithtags.activity.TagSelectionActivity;
import com.raltatra.likeswithtags.bean.HashTag;
import com.raltatra.likeswithtags.bean.TagsBean;
import com.raltatra.likeswithtags.database.MyDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Jobs 5 to 8: picking from search results, Home, a category's tags and editing the selection.
 */
public class PickTagsTest extends AppTestBase {

    private SearchTagsActivity searchResults(String... tags) {
        ArrayList<HashTag> result = new ArrayList<>();
        for (String tag : tags) {
            result.add(new HashTag(tag));
        }
        // The tags go as HashTag objects under "search_result", the same form MainActivity's
        // search delivers.
        return start(SearchTagsActivity.class, new Intent(app, SearchTagsActivity.class).putExtra("search_result", result));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void searchChipsToggleCountTextCopyAndClear() {
        SearchTagsActivity screen = searchResults("#sun", "#sea", "#sky");
        screen.addedCheckboxList.get(0).performClick();
        screen.addedCheckboxList.get(2).performClick();
        // Chips 0 and 2 are checked, so the counter reads "2/30" and the text joins #sun and #sky
        // in list order, leaving out #sea.
        assertEquals("2/30", text(screen, R.id.tag_selection_txt_selected_hash_tags_number));
        assertEquals("#sun #sky", text(screen, R.id.tag_selection_txt_selected_hash_tags).trim());

        // Copy puts the selection on the clipboard, followed by an ellipsis and a fixed suffix.
        screen.findViewById(R.id.tag_selection_btn_copy_to_instagram).performClick();
        assertEquals("#sun #sky… Get more @ExampleAccount", clip());
        app.enableHideHashTags(true);
        screen.findViewById(R.id.tag_selection_btn_copy_to_instagram).performClick();
        // With hiding enabled, the copied text starts with five "." lines, each followed by a
        // blank line, before the tags.
        assertTrue(clip().startsWith(".\n\n.\n\n.\n\n.\n\n.\n\n#sun #sky"));

        // Clear unchecks every chip, so the counter returns to "0/30" and the text to empty.
        screen.findViewById(R.id.tag_selection_btn_clear_list).performClick();
        assertEquals("0/30", text(screen, R.id.tag_selection_txt_selected_hash_tags_number));
        assertEquals("", text(screen, R.id.tag_selection_txt_selected_hash_tags));
    }

    @Test
    public void editedSearchSelectionKeepsOnlyTheKeptChips() {
        SearchTagsActivity screen = searchResults("#sun", "#sea", "#sky");
        screen.findViewById(R.id.tag_selection_img_edit).performClick();
        // With no chip checked, the edit button starts no screen.
        assertNull("nothing checked: edit does nothing", nextScreen());
        for (AppCompatCheckBox chip : screen.addedCheckboxList) {
            chip.performClick();
        }
        screen.findViewById(R.id.tag_selection_img_edit).performClick();
        // The editor receives the three checked tags. Deleting the second one, #sea, and saving
        // leaves #sun and #sky, so on return only #sea's chip is unchecked and the count drops to
        // 2.
        deleteSecondTagInEditor(screen);

        assertTrue(screen.addedCheckboxList.get(0).isChecked());
        assertFalse(screen.addedCheckboxList.get(1).isChecked());
        assertEquals("2/30", text(screen, R.id.tag_selection_txt_selected_hash_tags_number));
    }

    @Test
    public void editorAnswersDoneWithTheListOrCancel() {
        // The "user_selection" mode works on the list passed in "selected_tags" and answers with a
        // result instead of touching the shared list.
        Intent edit = new Intent(app, EditTagsActivity.class).putExtra("from", "user_selection")
                .putExtra("selected_tags", new ArrayList<>(Arrays.asList("#a", "#b", "#c")));
        EditTagsActivity editor = start(EditTagsActivity.class, edit);
        editor.onTagDeleted(0, "#a");
        editor.findViewById(R.id.edit_tags_btn_save).performClick();
        Bundle done = shadowOf(editor).getResultIntent().getExtras();
        // A "done" answer carries the remaining tags under "selected_list": deleting #a from [#a,
        // #b, #c] leaves [#b, #c].
        assertEquals("done", done.getString("status"));
        assertEquals(Arrays.asList("#b", "#c"), done.getStringArrayList("selected_list"));

        // A new editor on the same intent starts again from all three tags; Back answers "cancel"
        // and sends no list.
        editor = start(EditTagsActivity.class, edit);
        editor.onBackPressed();
        Bundle cancel = shadowOf(editor).getResultIntent().getExtras();
        assertEquals("cancel", cancel.getString("status"));
        assertFalse(cancel.containsKey("selected_list"));
    }

    @Test
    public void editorInMainModeEditsTheSharedSelection() {
        // In "main" mode the editor reads and changes MainActivity.selectedHashTagList directly.
        MainActivity.selectedHashTagList.addAll(Arrays.asList("#a", "#b", "#c"));
        EditTagsActivity editor = start(EditTagsActivity.class, new Intent(app, EditTagsActivity.class).putExtra("from", "main"));
        RecyclerView list = editor.findViewById(R.id.edit_tags_recyclerview);
        // This delete view is the one bound to #c at position 2. After #a is deleted the list is
        // [#b, #c], so clicking it removes #c and leaves [#b].
        View lastDelete = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.list_item_selected_tags_img_delete);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_selected_tags_img_delete).performClick();
        lastDelete.performClick(); // tapped before the rows rebind
        assertEquals(Arrays.asList("#b"), MainActivity.selectedHashTagList);
        editor.findViewById(R.id.edit_tags_btn_save).performClick();
        // Saving in this mode only finishes, because the shared list already holds the change.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void homeListsMainCategoriesWithIconAndMarker() {
        GetTagsActivity home = start(GetTagsActivity.class);
        RecyclerView list = home.findViewById(R.id.get_tags_recycler);
        // Home lists 21 main categories. Row 0, Popular, shows its own icon and the "more" marker.
        assertEquals(21, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder popular = list.findViewHolderForAdapterPosition(0);
        assertEquals("Popular", ((TextView) popular.itemView.findViewById(R.id.list_get_tags_txt_cateogry_name)).getText());
        assertEquals(R.drawable.ic_popular, drawableOf(popular.itemView.findViewById(R.id.list_get_tags_img_category_icon)));
        assertEquals(R.drawable.more, drawableOf(popular.itemView.findViewById(R.id.list_get_tags_img_category_locked)));
        // row() is needed because position 7 may be off-screen. That row shows a lock, and an
        // unpaid user who clicks it is sent to BuyPremiumActivity.
        RecyclerView.ViewHolder seasons = row(list, 7);
        assertEquals(R.drawable.ic_lock_icon, drawableOf(seasons.itemView.findViewById(R.id.list_get_tags_img_category_locked)));
        seasons.itemView.performClick();
        assertEquals(BuyPremiumActivity.class.getName(), nextScreen());
    }

    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryTagsGoIntoTheSharedSelectionThatHomeShows() {
        // Home is built through a controller, so the test can pause and resume it around the
        // category screen as Android does when one screen covers another.
        ActivityController<GetTagsActivity> homeController = Robolectric.buildActivity(GetTagsActivity.class).setup();
        GetTagsActivity home = homeController.get();
        assertEquals("0/30", text(home, R.id.get_tags_txt_selected_hash_tags_number));
        RecyclerView list = home.findViewById(R.id.get_tags_recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking Popular started TagSelectionActivity; that started intent is reused below to
        // build the category screen.
        Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        homeController.pause();

        ActivityController<TagSelectionActivity> pick = Robolectric.buildActivity(TagSelectionActivity.class, category).setup();
        assertEquals("Popular", text(pick.get(), R.id.toolbar_title));
        // Popular's first tag is #love. Checking chips 0 and 2 picks #love and #photooftheday.
        assertEquals("#love", pick.get().addedCheckboxList.get(0).getText().toString());
        pick.get().addedCheckboxList.get(0).performClick();
        pick.get().addedCheckboxList.get(2).performClick();
        // Pausing the category screen writes its checked chips into the shared list before Home
        // resumes, so Home's counter then reads "2/30".
        pick.pause().stop().destroy();
        homeController.resume();

        assertEquals(Arrays.asList("#love", "#photooftheday"), MainActivity.selectedHashTagList);
        assertEquals("2/30", text(home, R.id.get_tags_txt_selected_hash_tags_number));
        home.findViewById(R.id.get_tags_btn_copy_to_instagram).performClick();
        assertEquals("#love #photooftheday… Get more @ExampleHandle", clip());
        home.findViewById(R.id.get_tags_btn_save_list).performClick();
        // Saving from Home is for premium only, so an unpaid user is sent to BuyPremiumActivity.
        assertEquals(BuyPremiumActivity.class.getName(), nextScreen());
        home.findViewById(R.id.get_tags_img_edit).performClick();
        // Home's edit button opens the editor in "main" mode.
        assertEquals("main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("from"));

        // A second category screen checks the chips already in the shared list. Unchecking
        // #photooftheday and pausing removes it, leaving [#love].
        pick = Robolectric.buildActivity(TagSelectionActivity.class, category).setup();
        assertTrue("a picked tag shows checked", pick.get().addedCheckboxList.get(2).isChecked());
        pick.get().addedCheckboxList.get(2).performClick();
        pick.pause();
        assertEquals(Arrays.asList("#love"), MainActivity.selectedHashTagList);
    }

    @Test
    public void savingAListIsForPremiumAndNeedsAName() {
        SearchTagsActivity screen = searchResults("#sun", "#sea");
        // An unpaid user who taps save gets BuyPremiumActivity instead of the dialog.
        screen.findViewById(R.id.tag_selection_btn_save_list).performClick();
        assertEquals(BuyPremiumActivity.class.getName(), nextScreen());

        // Once saveUserPurchase(true) has run, the same button opens the name dialog. Only #sea is
        // checked this time.
        app.saveUserPurchase(true);
        screen.addedCheckboxList.get(1).performClick();
        screen.findViewById(R.id.tag_selection_btn_save_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with an empty name sets an error on the name field, and the dialog stays in use
        // for the second try.
        dialog.findViewById(R.id.dialogue_save_list_btn_save).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.dialogue_save_list_edt_list_name)).getError());
        ((EditText) dialog.findViewById(R.id.dialogue_save_list_edt_list_name)).setText("Holiday");
        dialog.findViewById(R.id.dialogue_save_list_btn_save).performClick();

        // The saved list is read back as a TagsBean: the typed name is its category_name and the
        // checked tag its tags string.
        TagsBean saved = new MyDatabase(app).getUserCustomTags().get(0);
        assertEquals("Holiday", saved.getCategory_name());
        assertEquals("#sea", saved.getTags());
    }
}
