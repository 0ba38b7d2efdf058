package com.dorledor.glitchmagicvideomaker.adapter;

/**
 * One audio file from MediaStore: its path, display name and duration text (e.g. "03:25").
 */
public class PQ_ModelMusic {
	public String songName;
	public String songPath;
	public String songDuration;

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setSongPath(String songPath) {
		this.songPath = songPath;
	}

	public void setSongDuration(String songDuration) {
		this.songDuration = songDuration;
	}
}
