/*
 * Handles taps on shelf entries. Outside bulk mode, a type 0 entry that has a reading record is
 * opened through BookShelfAddTask. Its unread flag is then cleared and saved, and an analytics
 * event is logged if the book was recommended. A type 5 entry switches the home activity's tab
 * host to tab 2. Taps in bulk mode, on other types or at positions with no entry do nothing here.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.model.BookShelf;
import com.sollalix.mohism.util.BookShelfAddTask;
import com.sollalix.mohism.util.StatisticsUtil;

// 书架列表点击监听,进入阅读页面
final class ShelfItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
   private MohismHomeShelfFragment fragment;
 
   // 书架列表点击构造流
   ShelfItemClickListener(MohismHomeShelfFragment shelf)
   {
      this.fragment = shelf;
   }
   
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      // A null entry for the position ends handling.
      BookShelf shelf = MohismHomeShelfFragment.getShelfAt(this.fragment, position);
      if(shelf != null)
      {
         int type = shelf.getType();
         if(!this.fragment.bulkMode)
         {
            switch(type)
            {
            case 0: 
               BookReadRecord bookRecord = shelf.getBookRecord();
               if(bookRecord != null)
               {
            	  		BookShelfAddTask addTask = new BookShelfAddTask(this.fragment.getActivity());
            		  	addTask.open(bookRecord);
            		  	// Saving and notifyDataSetChanged run only when the flag was set, so an
            		  	// entry that is already read causes no redraw.
            		  	if(bookRecord.isUnread())
            		  	{
            		  		bookRecord.setUnread(false);
            		  		bookRecord.save();
            		  		this.fragment.shelfAdapter.notifyDataSetChanged();
            		  	}
            		  	if(bookRecord.isRecommended())
            		  	{
            		  		com.umeng.analytics.MobclickAgent.onEvent(this.fragment.getActivity(), "book_recommend_read_click", bookRecord.getTitle());
            		  	}
               }
               break;
            case 5:
            	// The host activity is cast to MohismHomeActivity, so the fragment must be hosted
            	// there.
            	StatisticsUtil.trackShelfEvent(this.fragment.getActivity(), "书架添加书点击");
            	((MohismHomeActivity)this.fragment.getActivity()).tabHost.setCurrentTab(2);
            	break;
            default:
            	break;
            }
         }
      }
   }
}
