/*
 * Holds the title, text, link and image for one share. When the user picks a platform in the share
 * dialog, it passes them with that platform index to ShareUtil.share, along with a
 * ShareActionListener that reports the outcome.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.ui.ShareDialog;
import com.sollalix.mohism.util.ShareUtil;

final class ShareItemListener implements ShareDialog.OnShareClickListener {
	   /**
	    * Package-private because ShareActionListener reads it to reach the activity for its
	    * toasts.
	    */
	   final MohismHomeBookCityFragment fragment;
       private String title;
       private String content;
       private String url;
       private String imageUrl;
	    ShareItemListener(MohismHomeBookCityFragment fragment, String title, String content, String url, String imageUrl){
	  	  this.fragment = fragment;
	  	  this.title = title;
	  	  this.content = content;
	  	  this.url = url;
	  	  this.imageUrl = imageUrl;
	    }	
		@Override
		public final void onShareClick(int platformIndex) {
		     ShareUtil.share (fragment.getActivity(), title , content, url, imageUrl, platformIndex, new ShareActionListener(this));
		}
}
