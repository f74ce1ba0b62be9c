/*
 * Callback giving a clicked category's list position and its TagsBean.
 */
package com.raltatra.likeswithtags.utils;

import com.raltatra.likeswithtags.bean.TagsBean;

public interface OnCategoryClickedListener {
    void GetTagClicked(int position, TagsBean tagsBean);
}
