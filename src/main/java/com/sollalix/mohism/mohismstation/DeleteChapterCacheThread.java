package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.AppUtils;

// 路径处理线程
final class DeleteChapterCacheThread extends Thread
{
   private String path;
   
   // 路径处理线程构造流
   DeleteChapterCacheThread(MohismHomeShelfFragment shelf, String str)
   {
	   super();
	   this.path = str;
   }
   
   /**
    * This runs the call with the given path on this thread, not the UI thread.
    */
   public void run()
   {
       AppUtils.deleteChapterCache(path);
   }
}
