package com.dorledor.glitchmagicvideomaker.templates.adapter;

/**
 * One entry of the template list. ("color", "color", ...) is a placeholder shown before loading
 * and ("ad", "ad") an ad slot; the rest are the server's table_glitch_slideshow rows, kept as the
 * strings the server sent.
 */
public class PQ_InforBorder {
	public String source_link, icon_link;
	public String name, download, size, like, music;

	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON) {
		this.source_link = LINK_SOURCE;
		this.icon_link = LINK_ICON;
	}

	public PQ_InforBorder(String LINK_SOURCE, String LINK_ICON, String LOCK, String LINK_YOUTUBE, String name,
			String download, String size, String like, String music) {
		this.source_link = LINK_SOURCE;
		this.icon_link = LINK_ICON;
		this.name = name;
		this.download = download;
		this.size = size;
		this.like = like;
		this.music = music;
	}
}
