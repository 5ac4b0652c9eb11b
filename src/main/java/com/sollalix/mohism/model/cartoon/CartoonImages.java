/*
 * Serializable holder pairing an ok flag with one ImageChapter through plain accessors that do no
 * checking.
 */
package com.sollalix.mohism.model.cartoon;

import java.io.Serializable;

public class CartoonImages implements Serializable
{
	private boolean ok;
	private ImageChapter chapter;

	public boolean isOk()
	{
		return ok;
	}

	public ImageChapter getChapter()
	{
		return chapter;
	}

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public void setChapter(ImageChapter chapter)
	{
		this.chapter = chapter;
	}
}
