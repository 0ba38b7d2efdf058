/*
 * Holds the data for one entry: a source string and an icon string, plus whichever extra values
 * the chosen constructor takes, such as a size and padding, a lock value, a YouTube link, or tab,
 * name, download, size and like texts. Fields a constructor does not set keep their defaults (null
 * for strings, 0 for floats), so readers must know which constructor built the object.
 */
package com.dorledor.glitchmagicvideomaker;

public class PQ_InforBorder {
	public String source_link,icon_link;
	public float SIZE_W,SIZE_H,PAD_X,PAD_Y;
	public String link_yotube;
	public String lock;
	public String tab_new,name,download,size,like;
	/**
	 * Size-and-padding form; lock and link_yotube stay null.
	 */
	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON,float SIZE_W,float SIZE_H,float PAD_X,float PAD_Y)
	{
		this.source_link=LINK_SOURCE;
		this.icon_link=LINK_ICON;
		this.SIZE_W=SIZE_W;
		this.SIZE_H=SIZE_H;
		this.PAD_X=PAD_X;
		this.PAD_Y=PAD_Y;
	}
public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON, String LINK_YOUTUBE)
{
	this.source_link=LINK_SOURCE;
	this.icon_link=LINK_ICON;
	this.link_yotube=LINK_YOUTUBE;
}

	/**
	 * Text-detail form; the four float fields stay 0.
	 */
	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON, String tab,String name, String download, String size, String like) {
		this.source_link = LINK_SOURCE;
		this.icon_link = LINK_ICON;
		this.link_yotube = link_yotube;
		this.tab_new = tab;
		this.name = name;
		this.download = download;
		this.size = size;
		this.like = like;
	}
	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON)
	{
		this.source_link=LINK_SOURCE;
		this.icon_link=LINK_ICON;
	}
public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON,float SIZE_W,float SIZE_H,float PAD_X,float PAD_Y,String LOCK)
{
	this.source_link=LINK_SOURCE;
	this.icon_link=LINK_ICON;
	this.SIZE_W=SIZE_W;
	this.SIZE_H=SIZE_H;
	this.PAD_X=PAD_X;
	this.PAD_Y=PAD_Y;
	this.lock=LOCK;
}
	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON,String LOCK,String LINK_YOUTUBE)
	{
		this.source_link=LINK_SOURCE;
		this.icon_link=LINK_ICON;
		this.link_yotube=LINK_YOUTUBE;
		this.lock=LOCK;
	}
}
