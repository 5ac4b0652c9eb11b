/*
 * Serializable pairing of a long file length with a list of ChapterLink, built either empty or
 * from both values at once.
 */
package com.sollalix.mohism.model.mixtoc;

import com.sollalix.mohism.model.ChapterLink;

import java.io.Serializable;
import java.util.List;

public class LocalTxtToc implements Serializable {
	private long txtFileLength;
	

	private List<ChapterLink> mChapterLinks;

	public LocalTxtToc() {
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getChapterLinks.
	 */
	public LocalTxtToc(long txtFileLength,List<ChapterLink> mChapterLinks) {
		this.txtFileLength=txtFileLength;
		this.mChapterLinks=mChapterLinks;
	}

	public long getTxtFileLength() {
		return txtFileLength;
	}

	public void setTxtFileLength(long txtFileLength) {
		this.txtFileLength = txtFileLength;
	}

	public List<ChapterLink> getChapterLinks() {
		return mChapterLinks;
	}

	public void setChapterLinks(List<ChapterLink> mChapterLinks) {
		this.mChapterLinks = mChapterLinks;
	}
}
