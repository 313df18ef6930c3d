/*
 * Callbacks a view holder implements for when it is selected or released.
 */
package com.velverix.org.customview;

public interface ItemTouchHelperViewHolder {

  void onItemSelected();

  void onItemClear();
}
