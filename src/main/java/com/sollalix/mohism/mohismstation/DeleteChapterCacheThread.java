/*
 * One-shot thread that deletes one book's chapter cache; the shelf fragment argument is not kept.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.AppUtils;

// 路径处理线程
final class DeleteChapterCacheThread extends Thread
{
   /**
    * Passed unchanged to AppUtils.deleteChapterCache.
    */
   private String bookId;
   
   // 路径处理线程构造流
   DeleteChapterCacheThread(MohismHomeShelfFragment shelf, String bookId)
   {
	   super();
	   this.bookId = bookId;
   }
   
   /**
    * Deletes the book's cached chapters on this thread, not the UI thread.
    */
   public void run()
   {
       AppUtils.deleteChapterCache(bookId);
   }
}
