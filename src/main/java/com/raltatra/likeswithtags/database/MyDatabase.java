/*
 * Reads and writes tag categories in one table of a prebuilt SQLite file that SQLiteAssetHelper
 * opens from the app's assets. Rows are split by two columns: parent, where 0 marks a main
 * category and any other value points at a parent's category_id, and is_user_defined, where 1
 * marks tags the user created. Every read method runs a SELECT * query and builds each TagsBean
 * from columns 0 to 5 by position, so the table's column order must match that constructor. Custom
 * tags are added, updated and deleted by category_id.
 */
package com.raltatra.likeswithtags.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltatra.likeswithtags.bean.TagsBean;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class MyDatabase extends SQLiteAssetHelper {
    /**
     * Version 1 is handed to SQLiteAssetHelper; raising it is what makes the helper run its
     * upgrade path through onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "likes_with_tags.sqlite";
    private static final String TABLE_LIKES_WITH_TAGS = "likes_with_tags";
    private static final String KEY_CATEGORY_ID = "category_id";
    /**
     * Must match the column name in the shipped file exactly as spelled here, since inserts and
     * updates write to it by this name.
     */
    private static final String KEY_CATEGORY_NAME = "categoty_name";
    private static final String KEY_IS_LOCKED = "is_locked";
    private static final String KEY_IS_USER_DEFINED = "is_user_defined";
    private static final String KEY_PARENT = "parent";
    private static final String KEY_TAGS = "tags";

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<TagsBean> getAllMixCategories() {
        ArrayList<TagsBean> listOfItems = new ArrayList<TagsBean>();

        SQLiteDatabase database = this.getWritableDatabase();
        // Mix categories are rows that have a parent (parent <> 0) and are not user-defined; for
        // example a row with parent 3 and is_user_defined 0 is returned, one with parent 0 is not.
        String selectQuery = "SELECT  *  FROM " + TABLE_LIKES_WITH_TAGS + " WHERE " + KEY_PARENT + " <> 0 AND " + KEY_IS_USER_DEFINED + " = 0";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column 0 is read as text and parsed, so a non-numeric id would throw
                // NumberFormatException; columns 1 to 5 go to the constructor in table order.
                TagsBean itemBean = new TagsBean(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5));
                // Adding item to list
                listOfItems.add(itemBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return item list
        return listOfItems;
    }

    /**
     * Only delegates, so upgrades follow SQLiteAssetHelper's own rules for the bundled file.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        super.onUpgrade(sqLiteDatabase, i, i1);
    }

    public ArrayList<TagsBean> getAllMainCategories() {
        ArrayList<TagsBean> listOfItems = new ArrayList<TagsBean>();

        SQLiteDatabase database = this.getWritableDatabase();
        // Main categories are top-level rows, parent = 0, excluding user-defined tags.
        String selectQuery = "SELECT  *  FROM " + TABLE_LIKES_WITH_TAGS + " WHERE " + KEY_PARENT + " = 0 AND " + KEY_IS_USER_DEFINED + " = 0";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TagsBean itemBean = new TagsBean(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5));
                // Adding item to list
                listOfItems.add(itemBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return item list
        return listOfItems;
    }

    /**
     * Returns the user-defined row with the given id, or an empty TagsBean from the no-argument
     * constructor when none matches, so callers get a non-null object either way.
     */
    public TagsBean getUserCustomTag(String category_id) {
        TagsBean selectedtag = new TagsBean();
        String selectQuery = "SELECT  *  FROM " + TABLE_LIKES_WITH_TAGS + " WHERE " + KEY_CATEGORY_ID + " = ? AND " + KEY_IS_USER_DEFINED + "= 1";
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is bound as a ? argument rather than pasted into the SQL text.
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(category_id) });
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            // Each pass replaces selectedtag, so if several rows matched, the last one read is
            // returned.
            do {
                selectedtag = new TagsBean(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return selected tag
        return selectedtag;
    }

    public ArrayList<TagsBean> getSubcategoriesOfThisCategory(int category_id) {
        ArrayList<TagsBean> listOfItems = new ArrayList<TagsBean>();

        SQLiteDatabase database = this.getWritableDatabase();
        // Unlike the other reads, this one has no is_user_defined filter, so user-created tags
        // whose parent equals category_id are included; category_id 0 yields all main categories.
        String selectQuery = "SELECT  *  FROM " + TABLE_LIKES_WITH_TAGS + " WHERE " + KEY_PARENT + " = " + category_id ;

        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TagsBean itemBean = new TagsBean(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5));
                // Adding item to list
                listOfItems.add(itemBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return item list
        return listOfItems;
    }

    /**
     * Returns every user-created tag regardless of parent, in the order SQLite yields them.
     */
    public ArrayList<TagsBean> getUserCustomTags() {
        ArrayList<TagsBean> listOfItems = new ArrayList<TagsBean>();

        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT  *  FROM " + TABLE_LIKES_WITH_TAGS + " WHERE " + KEY_IS_USER_DEFINED + " = 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TagsBean itemBean = new TagsBean(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5));
                // Adding item to list
                listOfItems.add(itemBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return item list
        return listOfItems;
    }

    /**
     * category_id is not put in the values, so the new row's id comes from the table's own
     * definition; the connection is closed afterwards.
     */
    public void AddCustomTagToDB(TagsBean tagsBean) {
        //create db
        SQLiteDatabase database = this.getWritableDatabase();
        //content values to add
        ContentValues newContentValues = new ContentValues();
        newContentValues.put(KEY_CATEGORY_NAME, tagsBean.getCategory_name());
        newContentValues.put(KEY_IS_LOCKED, tagsBean.getIs_locked());
        newContentValues.put(KEY_IS_USER_DEFINED, tagsBean.getIs_user_defined());
        newContentValues.put(KEY_PARENT, tagsBean.getParent());
        newContentValues.put(KEY_TAGS, tagsBean.getTags());
        // add to table with updated values
        database.insert(TABLE_LIKES_WITH_TAGS, null, newContentValues);
        // close
        database.close();
    }

    /**
     * Deletes by id alone, so any row with that id goes, user-defined or not; an id with no row
     * deletes nothing.
     */
    public void DeleteCustomTag(String category_id) {
        //create db
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_LIKES_WITH_TAGS, KEY_CATEGORY_ID + " = ?", new String[] { String.valueOf(category_id) });
        // close
        database.close();
    }

    /**
     * Overwrites all five non-id columns with the bean's values; a result of 0 means no row has
     * that id.
     */
    public int UpdateCustomTagToDB(TagsBean tagsBean, String category_id) {
        System.out.println("Id in Update method of database -->"+category_id);
        //create db
        SQLiteDatabase database = this.getWritableDatabase();
        //content values to add
        ContentValues updatedContentValues = new ContentValues();
        updatedContentValues.put(KEY_CATEGORY_NAME, tagsBean.getCategory_name());
        updatedContentValues.put(KEY_IS_LOCKED, tagsBean.getIs_locked());
        updatedContentValues.put(KEY_IS_USER_DEFINED, tagsBean.getIs_user_defined());
        updatedContentValues.put(KEY_PARENT, tagsBean.getParent());
        updatedContentValues.put(KEY_TAGS, tagsBean.getTags());
        // update table / row with new values, return number of updated rows.
        return database.update(TABLE_LIKES_WITH_TAGS, updatedContentValues, KEY_CATEGORY_ID + " = ?", new String[] { category_id});
    }

    /**
     * Clears the lock flag on every locked row in one statement and always returns true, whatever
     * the number of rows changed.
     */
    public boolean unlockAllCategories() {
        getWritableDatabase().execSQL("UPDATE likes_with_tags SET is_locked =  0 WHERE is_locked = 1");
        return true;
    }

}
