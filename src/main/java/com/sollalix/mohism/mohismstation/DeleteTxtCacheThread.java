/*
 * One-shot thread that deletes the cached data of a local txt file. It touches only ROOT_PATH plus
 * the file key, never the file at the path itself.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.AppConfig;
import com.sollalix.mohism.reader.txt.TxtFileHelper;

import java.io.FileNotFoundException;

import com.sollalix.mohism.util.AppUtils;

// 文件查询路径线程
final class DeleteTxtCacheThread extends Thread
{
   private String path;
   
   // 文件查询路径线程构造流
   DeleteTxtCacheThread(MohismHomeShelfFragment shelf,String path)
   {
	   super();
	   this.path = path;
   }
   
   /**
    * The path is turned into a file key and prefixed with the app root path. A missing file is
    * only logged, and the thread ends.
    */
   public void run()
   {
       try 
       {
		   // getFileKey can throw FileNotFoundException, and then the delete below is skipped.
		   String fileKey = TxtFileHelper.getFileKey(this.path);
		   AppUtils.deleteFile(AppConfig.ROOT_PATH + fileKey);
	   } catch (FileNotFoundException e) {
		   e.printStackTrace();
       }
   }
}
