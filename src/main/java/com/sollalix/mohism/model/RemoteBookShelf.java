/*
 * Server answer for the remote shelf: the ok flag, the inherited refusal code and two arrays of
 * Book. Each Book carries its id, permission flags and an optional ReadRecord. Gson fills the
 * arrays directly, so an array is null when its key is missing, and callers must check before they
 * iterate.
 */
package com.sollalix.mohism.model;

/**
 * The account's shelf kept on the server: shelf books and fed books, each with its reading place.
 */
public class RemoteBookShelf extends TokenCode
{
    private boolean ok;
    private Book[] bookShelfs;
    private Book[] feedingBooks;

    public boolean isOk()
    {
        return ok;
    }

    public Book[] getBookShelfs()
    {
        return bookShelfs;
    }

    public Book[] getFeedingBooks()
    {
        return feedingBooks;
    }

    public static class Book
    {
        /**
         * Read through getId, unlike the get_id name used by the catalog bean.
         */
        private String _id;
        private boolean allowMonthly;
        private boolean allowVoucher;
        /**
         * Kept under the server's names and exposed as is_le and is_ss.
         */
        private boolean _le;
        private boolean _ss;
        /**
         * Null when the server sends no record for the book.
         */
        private ReadRecord readRecord;

        public String getId()
        {
            return _id;
        }

        public boolean isAllowMonthly()
        {
            return allowMonthly;
        }

        public boolean isAllowVoucher()
        {
            return allowVoucher;
        }

        public boolean is_le()
        {
            return _le;
        }

        public boolean is_ss()
        {
            return _ss;
        }

        public ReadRecord getReadRecord()
        {
            return readRecord;
        }
    }

    /**
     * Where the user stopped reading: book id and title, chapter (toc) id and name, chapter order,
     * word index and the time it was saved.
     */
    public static class ReadRecord
    {
        private String book;
        private String title;
        private String tocId;
        private String tocName;
        /**
         * Position of the chapter in the table of contents; 0 when the answer omits it.
         */
        private int order;
        /**
         * Together with order, it locates where reading resumes inside the chapter.
         */
        private int wordIndex;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String updated;

        public String getBook()
        {
            return book;
        }

        public String getTitle()
        {
            return title;
        }

        public String getTocId()
        {
            return tocId;
        }

        public String getTocName()
        {
            return tocName;
        }

        public int getOrder()
        {
            return order;
        }

        public int getWordIndex()
        {
            return wordIndex;
        }

        public String getUpdated()
        {
            return updated;
        }
    }
}
