/*
 * Serializable record of one chapter: string id and title, a VIP flag, an int price and the images
 * kept as a single String, each behind a getter and setter that do no checking.
 */
package com.sollalix.mohism.model.cartoon;

import java.io.Serializable;

public class ImageChapter implements Serializable
{
	private String id;
	private String title;
	private boolean isVip;// 是否是VIP章节
	private int currency;// 价格
	private String images;

	public String getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isVip()
	{
		return isVip;
	}

	public int getCurrency()
	{
		return currency;
	}

	public String getImages()
	{
		return images;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The setter is setVip, not setIsVip, to match the isVip() getter.
	 */
	public void setVip(boolean isVip)
	{
		this.isVip = isVip;
	}

	public void setCurrency(int currency)
	{
		this.currency = currency;
	}

	public void setImages(String images)
	{
		this.images = images;
	}
}
