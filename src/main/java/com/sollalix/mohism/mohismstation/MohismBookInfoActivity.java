/*
 * Book-detail screen: createIntent puts the id under "book_id" and onCreate reads it back.
 * onCreate fetches the book on a plain thread and posts the result to the UI thread, where
 * showBook fills the title and text views inherited from PlainScreenActivity.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.BookInfo;
import com.sollalix.mohism.ui.PlainScreenActivity;

import java.io.IOException;

/**
 * 书籍详情：按 "book_id" 从服务器取书，显示书名、作者和简介；取不到时提示。
 */
public class MohismBookInfoActivity extends PlainScreenActivity {
    public MohismBookInfoActivity() {
        super("书籍详情");
    }

    public static Intent createIntent(Context context, String bookId) {
        // The key must match the one that onCreate reads.
        return intent(context, MohismBookInfoActivity.class, "book_id", bookId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String bookId = getIntent().getStringExtra("book_id");
        // A plain thread that is not tied to the activity's lifecycle.
        new Thread(() -> {
            BookInfo book = null;
            try {
                book = ApiClient.getApi().getBookInfo(bookId);
            } catch (IOException e) {
                // On an IOException, book stays null and showBook shows the failure toast.
                e.printStackTrace();
            }
            // Copied to a final local because a lambda can capture only effectively final
            // variables.
            final BookInfo loaded = book;
            runOnUiThread(() -> showBook(loaded));
        }).start();
    }

    private void showBook(BookInfo book) {
        // 和 MohismSpecialDetailACtivity 一样，没有书名的结果算作没取到
        if (book == null || book.getTitle() == null) {
            Toast.makeText(this, "书籍信息加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        titleView.setText(book.getTitle());
        // The author, a blank line, then the long intro, all in one text view.
        textView.setText(book.getAuthor() + "\n\n" + book.getLongIntro());
    }
}
