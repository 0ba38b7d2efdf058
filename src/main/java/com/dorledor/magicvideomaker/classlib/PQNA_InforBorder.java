package com.dorledor.magicvideomaker.classlib;

/**
 * One entry of a theme or video list. ("color", "color", ...) is a placeholder shown before
 * loading and ("ad", "ad") an ad slot; the rest are the server's table_magic rows, kept as the
 * strings the server sent.
 */
public class PQNA_InforBorder {
	public String source_link, icon_link;
	public String name, download, size, like;

	public PQNA_InforBorder(String LINK_SOURCE, String LINK_ICON) {
		this.source_link = LINK_SOURCE;
		this.icon_link = LINK_ICON;
	}

	public PQNA_InforBorder(String LINK_SOURCE, String LINK_ICON, String LOCK, String LINK_YOUTUBE, String name,
			String download, String size, String like) {
		this.source_link = LINK_SOURCE;
		this.icon_link = LINK_ICON;
		this.name = name;
		this.download = download;
		this.size = size;
		this.like = like;
	}
}
