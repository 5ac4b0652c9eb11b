/*
 * Puts the home shelf fragment into bulk mode on a long press of any shelf item, and consumes the
 * press.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;
import android.widget.AdapterView;

// 书架列表长按监听,进入编辑模式
final class UntrackedShelfItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener 
{
   private MohismHomeShelfFragment fragment;
 
   // 书架列表长按构造流
   UntrackedShelfItemLongClickListener(MohismHomeShelfFragment shelf)
   {
      this.fragment = shelf;
   }
   
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
   {
      // Enters bulk mode only if not already in it. Returning true consumes the long press, so no
      // item click follows.
      if(!this.fragment.bulkMode)
      {
         // Position and id are ignored, so every item's long press does the same thing. A press
         // while already in bulk mode is only consumed.
         MohismHomeShelfFragment.enableBulkMode(this.fragment, true);
         this.fragment.enterBulkMode();
      }
      return true;
   }
}
