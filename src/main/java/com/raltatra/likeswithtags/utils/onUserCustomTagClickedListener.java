/*
 * Callback reporting only the list position of a clicked custom tag.
 */
package com.raltatra.likeswithtags.utils;

public interface onUserCustomTagClickedListener {

    void onCustomTagClicked(int position);
}
