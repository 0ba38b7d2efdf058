package com.dorledor.glitchmagicvideomaker.templates.adapter;

/**
 * One row of the music list. For a local track full_name is the file path; for an online track it
 * is the server's file link.
 */
public class PQ_InforMusic {
	public String name;
	public String full_name;
	public String duration;
	public String author;

	public PQ_InforMusic(String name, String full_name, String duration, String author, String icon) {
		this.name = name;
		this.full_name = full_name;
		this.duration = duration;
		this.author = author;
	}
}
