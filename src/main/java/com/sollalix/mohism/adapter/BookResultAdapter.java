package com.sollalix.mohism.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.model.BookSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表：每行书名和作者。第 0 项可能是推广条目。
 */
public class BookResultAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<BookSummary> books = new ArrayList<BookSummary>();

    public BookResultAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setBooks(List<BookSummary> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.search_result_item, parent, false);
        BookSummary book = books.get(position);
        ((TextView) convertView.findViewById(R.id.search_book_title)).setText(book.getTitle());
        ((TextView) convertView.findViewById(R.id.search_book_author)).setText(book.getAuthor());
        return convertView;
    }
}
