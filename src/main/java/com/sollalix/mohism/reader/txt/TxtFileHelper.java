/*
 * Reads a local txt book and splits its text into chapters. read loads the whole file and picks
 * its charset. getChapters looks for a saved chapter list under a key made from the path and file
 * length; without one, it splits the text and saves the result, so only the first open pays for
 * the split. Each ChapterLink built here holds a title plus start and end offsets into the text.
 */
package com.sollalix.mohism.reader.txt;

import com.sollalix.mohism.AppConfig;
import com.sollalix.mohism.model.ChapterLink;
import com.sollalix.mohism.model.mixtoc.LocalTxtToc;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sollalix.mohism.util.AppUtils;

/**
 * Local txt books: the file's text and its chapters, found by their headings ("第十二章 ...").
 */
public final class TxtFileHelper
{
    /**
     * A heading line is optional spaces, tabs or ideographic spaces, then 第, then Arabic digits or
     * Chinese numerals, then one of 章节回卷, then anything to the end of the line. MULTILINE lets ^
     * and $ match at every line.
     */
    private static final Pattern HEADING = Pattern.compile(
            "^[ \\t\u3000]*第[0-9零〇一二三四五六七八九十百千两]+[章节回卷].*$", Pattern.MULTILINE);
    /** Length of the parts a file without headings is cut into. */
    private static final int PART = 10000;

    private TxtFileHelper()
    {
    }

    /**
     * The cache key of a txt file, from its path and length; the chapter list is cached under
     * AppConfig.ROOT_PATH + key.
     */
    public static String getFileKey(String path) throws FileNotFoundException
    {
        File file = new File(path);
        if (!file.isFile())
            throw new FileNotFoundException(path);
        // The key is the hex of the String hashCode of "path:length". A file whose length changes
        // gets a new key; the same path and length reuse the old one.
        return "txt_" + Integer.toHexString((path + ":" + file.length()).hashCode());
    }

    /**
     * The whole text: UTF-8, or GBK when the bytes are no UTF-8.
     */
    public static String read(String path) throws IOException
    {
        // The entire file is read into one array.
        byte[] bytes = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path)))
        {
            in.readFully(bytes);
        }
        String text;
        try
        {
            // A decoder from newDecoder reports malformed input by throwing rather than replacing
            // it, and that throw is what moves decoding to GBK.
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e)
        {
            text = new String(bytes, "GBK");
        }
        // UTF-8 decoding keeps a leading byte-order mark as U+FEFF, so it is removed here.
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    /**
     * The chapters of the file's text, split once and then read from the cache.
     */
    public static List<ChapterLink> getChapters(String path, String text) throws FileNotFoundException
    {
        String dir = AppConfig.ROOT_PATH + getFileKey(path);
        // Anything that is not a LocalTxtToc, including nothing cached at all, leads to a fresh
        // split.
        Object cached = AppUtils.readObject(dir, "toc");
        if (cached instanceof LocalTxtToc)
            return ((LocalTxtToc) cached).getChapterLinks();
        List<ChapterLink> chapters = split(text);
        // The file length is saved alongside the chapters.
        AppUtils.writeObject(new LocalTxtToc(new File(path).length(), chapters), dir, "toc");
        return chapters;
    }

    /**
     * A chapter runs from the line after its heading to the next heading; text before the first
     * heading is a preface. Without headings the text is cut into parts.
     */
    static List<ChapterLink> split(String text)
    {
        List<ChapterLink> chapters = new ArrayList<ChapterLink>();
        Matcher matcher = HEADING.matcher(text);
        // This is the title given to any text before the first heading.
        String title = "前言";
        int start = 0;
        while (matcher.find())
        {
            // Blank text before a heading adds no chapter, so a file that opens with a heading has
            // no preface.
            if (text.substring(start, matcher.start()).trim().length() > 0)
                chapters.add(new ChapterLink(title, start, matcher.start()));
            title = matcher.group().trim();
            // The +1 steps over one character after the heading line; min keeps start inside the
            // text when the heading is the last line with nothing after it.
            start = Math.min(text.length(), matcher.end() + 1);
        }
        // start stays 0 only when no heading matched. Otherwise the last heading's chapter runs to
        // the end of the text.
        if (start > 0)
            chapters.add(new ChapterLink(title, start, text.length()));
        else
            for (int i = 0; i < text.length(); i += PART)
                chapters.add(new ChapterLink("第" + (i / PART + 1) + "部分", i, Math.min(text.length(), i + PART)));
        return chapters;
    }
}
