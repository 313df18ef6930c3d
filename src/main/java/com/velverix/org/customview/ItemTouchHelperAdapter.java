/*
 * Callbacks an adapter implements to move or remove list items by position.
 */
package com.velverix.org.customview;

public interface ItemTouchHelperAdapter {

  boolean onItemMove(int fromPosition, int toPosition);

  void onItemDismiss(int position);
}
