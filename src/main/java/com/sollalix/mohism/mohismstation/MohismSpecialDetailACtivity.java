/*
 * Shows a topic page. The topic id and title come from the launching intent, and the topic detail
 * is loaded off the UI thread. One card is rendered for each book reference embedded in the
 * content, and the remaining text is shown beneath the cards. A book reference is a {{...}} block
 * that contains both "type:book" and "id:". Such blocks are parsed into MohismRecommendBook
 * objects and stripped from the displayed text. A missing result, topic or content switches the
 * screen to an error layout with a retry button. BookInfoLoadTask fetches one book, caches its
 * intro and adds it to the shelf.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.BookInfo;
import com.sollalix.mohism.model.MohismBookTopicDetail;
import com.sollalix.mohism.model.MohismRecommendBook;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.BookShelfAddTask;
import com.sollalix.mohism.util.DateUtil;
import com.sollalix.mohism.widget.CoverView;
import com.sollalix.mohism.widget.LinkifyTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MohismSpecialDetailACtivity extends MohismBaseActivity{
	private LinkifyTextView contentView;
	private LinearLayout bookListLayout;
	/**
	 * Topic id from the "topic_id" extra; loadTopic does nothing when it is null.
	 */
	String topicId;
	private String topicTitle;
	/**
	 * Books parsed from the latest topic content, replaced on each successful load.
	 */
	private ArrayList<MohismRecommendBook> recommendBooks;
	private ProgressBar progressBar;
	private LinearLayout errorLayout;
	private Button retryButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.activity_special_detail);

		   topicId = getIntent().getExtras().getString("topic_id");
		   topicTitle = getIntent().getExtras().getString("topic_title");
		   setHeaderTitle(topicTitle);

		   contentView = (LinkifyTextView) findViewById(R.id.topic_content);
		   bookListLayout = (LinearLayout) findViewById(R.id.recommend_book_list);
		   // Vertical orientation stacks the inflated book cards one below another.
		   bookListLayout.setOrientation(LinearLayout.VERTICAL);
		   bookListLayout.setGravity(Gravity.CENTER);

		   progressBar = (ProgressBar) findViewById(R.id.topic_pb);
		   errorLayout = (LinearLayout) findViewById(R.id.error_ll);
		   retryButton = (Button) findViewById(R.id.retry_btn);
		   retryButton.setOnClickListener(new SpecialDetailRetryClickListener(this));
		   loadTopic(topicId);
	}
	
	/**
	 * Puts the screen into its loading state before the task starts: the error layout is hidden
	 * and the progress bar and book list are shown. A null id leaves every view unchanged.
	 */
	void loadTopic(String s) {
		if (s != null) {
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			bookListLayout.setVisibility(View.VISIBLE);
			(new TopicDetailLoadTask()).start(new String[] { s });
		}
	}
	  
	// Parses the {{type:book,id:...}} blocks embedded in the topic content
	private static ArrayList<MohismRecommendBook> parseRecommendBooks(String content) {
		ArrayList<MohismRecommendBook> books = new ArrayList<MohismRecommendBook>();
		// The match is non-greedy, so "{{a}}x{{b}}" yields two blocks rather than one spanning
		// both.
		String rule = "\\{\\{.+?\\}\\}";
		Pattern p = Pattern.compile(rule);
		Matcher m = p.matcher(content);
		while (m.find()) {
			MohismRecommendBook rb = new MohismRecommendBook();
			String bookStr = content.substring(m.start(0), m.end(0));
			// Blocks without both markers produce no entry.
			if (!bookStr.contains("type:book") || !bookStr.contains("id:")) {
				continue;
			}
			content.replace(bookStr, "");
            // Fields are split on commas, and each pair's value is element 1 of split(":"). The
            // contains checks run in order, so any pair whose text contains "id" is taken as the
            // book id before the other keys are tried.
            String[] arr = bookStr.split(",");
            try {
                for (int i = 0; i < arr.length; i++) {
                	if (arr[i].contains("id")) {
                		rb.setBook_id(arr[i].split(":")[1]);
                    } else if (arr[i].contains("title")) {
                    	rb.setTitle(arr[i].split(":")[1]);
                    } else if (arr[i].contains("author")) {
                    	rb.setAuthor(arr[i].split(":")[1]);
                    } else if (arr[i].contains("cover")) {
                    	// Drops the last two characters, which are the closing "}}" when cover is
                    	// the block's final field, then URL-decodes the value as UTF-8:
                    	// "cover:abc%2F}}" gives "abc/".
                    	rb.setCover(URLDecoder.decode(arr[i].substring(0, arr[i].length()-2).split(":")[1], "utf-8"));
                    } else if (arr[i].contains("latelyFollower")) {
                    	rb.setLatelyFollower(arr[i].split(":")[1]);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
            }
            
            // Every qualifying block adds one entry, even when some of its fields are absent.
            books.add(rb);
        }
        return books;
    }
    
	/**
	 * Fetches a book's info by id in the background. On success, unless the activity is finishing
	 * or the result has no title, it stores the book as the application's current book, saves an
	 * intro record the first time that id is seen, and adds the book to the shelf.
	 */
	final class BookInfoLoadTask extends AsyncLoadTask {
		private MohismSpecialDetailACtivity activity;
		
		BookInfoLoadTask() {
			super();
			activity = MohismSpecialDetailACtivity.this;
		}
		
		protected final Object doInBackground(Object params[])
	    {
	        // params[0] is the book id.
	        return loadBookInfo((String[])params);
	    }
		
		protected final void onPostExecute(Object obj) {
			BookInfo br =(BookInfo)obj;
	        super.onPostExecute(br);
	        if (!activity.isFinishing() && br!=null && br.getTitle()!=null){
	        	MyApplication.getInstance().setBookInfo(br);
	        	// The intro is saved only once per book id, with several fields passed as "" or 0.
	        	if (!AppUtils.hasBookIntro(br.getId())) {
	        		AppUtils.saveBookIntro(br.getId(),
	        				br.getTitle(), 
	        				br.getFullCoverLarge(),
	        				"",
	        				br.getAuthor(), 
	        				"", 
	        				0, 
	        				0,
	        				DateUtil.formatDate(new Date(System
	        						.currentTimeMillis())),
	        				(int) (SystemClock
	        						.currentThreadTimeMillis() + 3600000L));
	        	}
	        	(new BookShelfAddTask(activity)).add(br);
	        }
	    }
		
		private BookInfo loadBookInfo(String[] params) {
	        BookInfo br = null;
	        // An IOException yields null, which onPostExecute skips.
	        try {
	               br = ApiClient.getApi().getBookInfo(params[0]);
	        } catch (IOException e) {
	        	  e.printStackTrace();
	        }
	        return br;
	    }
	}
	
	  /**
	   * Loads a topic detail by id in the background, then on the UI thread either builds the book
	   * cards and body text or shows the error layout.
	   */
	  final class TopicDetailLoadTask extends AsyncLoadTask
	  {
	      protected final Object doInBackground(Object[] params)
		  {
	          // params[0] is the topic id.
	          return loadTopicDetail((String[])params);
	      }

	      protected final void onPostExecute(Object obj)  {	 
	    	MohismBookTopicDetail detail = (MohismBookTopicDetail)obj;
	        super.onPostExecute(detail);
	        
	        // A null result (for example after an IOException), a response that is not ok, or a
	        // missing topic all lead to the error layout; null content leads there too.
	        if (detail != null && detail.isOk() && detail.getTopic() != null) {
	              String topicContent = detail.getTopic().getContent();
	              if (topicContent != null) {
                      
	                    progressBar.setVisibility(View.GONE);   
	                    // parseRecommendBooks never returns null, so only the size check matters
	                    // here.
	                    recommendBooks = parseRecommendBooks(topicContent);
	                    if (recommendBooks != null && recommendBooks.size() > 0) {
	                        // The local shadows the field but refers to the same list.
	                        ArrayList<MohismRecommendBook> recommendBooks = 
	                        		MohismSpecialDetailACtivity.this.recommendBooks;
	                        
	                        //添加书籍到布局中
	                        for (int i = 0; i < recommendBooks.size(); i++) {
                                
	                    	    // A new inflater is taken on every pass; the cards are inflated
	                    	    // without a parent, so the item's XML layout parameters are
	                    	    // dropped and the ones built below apply instead.
	                    	    LayoutInflater mLayoutInflater=LayoutInflater.from(MohismSpecialDetailACtivity.this);
	                    	    
	                    	    View card = mLayoutInflater.inflate(R.layout.topic_book_item,null);//找到item布局

	                    	    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
	                    		        LinearLayout.LayoutParams.WRAP_CONTENT,
	                    		        LinearLayout.LayoutParams.WRAP_CONTENT);
	                    	    // setMargins takes pixels, so cards are spaced 100 px apart
	                    	    // regardless of screen density.
	                    	    mLayoutParams.setMargins(0, 100, 0, 0);
	                    	    card.setLayoutParams(mLayoutParams);
	                    	    
	                    	    CoverView coverView = (CoverView)card.findViewById(R.id.cover_topic_book_item_bookinfo);//封面
	                    	    TextView title_book=(TextView)card.findViewById(R.id.topic_bookname);//书名
	                    	    TextView author_book=(TextView)card.findViewById(R.id.topic_author);//作者
	                    	    TextView lately_follower_book = (TextView) card.findViewById(R.id.lately_follower);//多人在读  
	                    	    Button read = (Button) card.findViewById(R.id.topic_read);
	                    	    RelativeLayout book_info = (RelativeLayout) card.findViewById(R.id.topic_book_info);
	                    	    coverView.setImageUrl(recommendBooks.get(i).getCover(), R.drawable.mohism_default_book_cover);
	                    	    title_book.setText(recommendBooks.get(i).getTitle());
	                    	    author_book.setText(recommendBooks.get(i).getAuthor());
	                    	    lately_follower_book.setText(recommendBooks.get(i).getLatelyFollower() + "人在读");
	                    	    String bookId = recommendBooks.get(i).getBook_id();
	                    	    // The info area and the read button both carry this card's book id
	                    	    // to their own listeners.
	                    	    book_info.setOnClickListener(new SpecialBookClickListener(MohismSpecialDetailACtivity.this, bookId));
	                    	    read.setOnClickListener(new SpecialReadClickListener(MohismSpecialDetailACtivity.this, bookId));                   	    	
	                    	    bookListLayout.addView(card);

	                        }
	                    }
	                    
						// A second pass with the same pattern and filter removes exactly the
						// blocks that became cards. Blocks are collected first and removed
						// afterwards, so the matcher keeps scanning the unmodified string.
						String content = topicContent;
						// 去除空格和书籍信息
						ArrayList<String> bookStrs = new ArrayList<String>();
						String rule = "\\{\\{.+?\\}\\}";
						Pattern p = Pattern.compile(rule);
						Matcher m = p.matcher(content);
						
						while (m.find()) {
							String bookStr = content.substring(m.start(0), m.end(0));
							if (!bookStr.contains("type:book") || !bookStr.contains("id:")) {
								continue;
							}
							bookStrs.add(bookStr);
						}
						for (String bookStr : bookStrs) {
							content = content.replace(bookStr, "");
						}

						// The text is trimmed first and then indented with six spaces.
						contentView.setLinkifyText("      " + content.trim(), false);

	               } else { 
	            	   // Content was null, so no cards or text are shown.
	            	   bookListLayout.setVisibility(View.GONE);
	            	   progressBar.setVisibility(View.GONE);
	            	   errorLayout.setVisibility(View.VISIBLE);
	               }
	            } else {
	    	        	bookListLayout.setVisibility(View.GONE);
		        		progressBar.setVisibility(View.GONE);
		        	    errorLayout.setVisibility(View.VISIBLE);
		        }
		      }
	      private MohismBookTopicDetail loadTopicDetail(String[] params){
	          MohismBookTopicDetail br = null;
	              try {
	                  // An IOException yields null, which onPostExecute routes to the error
	                  // layout.
	                  br = ApiClient.getApi().getTopicDetail(params[0]);
	              } catch (IOException e) {
	                    e.printStackTrace();
	              }
	          return br;
	      }
	  }
}
