/*
 * Holds one animation entry: its icon, name, link, size and type strings plus a color, all in
 * public fields. The no-argument constructor leaves the strings null and the color 0.
 */
package com.dorledor.glitchmagicvideomaker;

public class PQ_DataAnimation {

	public String icon_animation;

	public String name_animation;
	public String size_animation;
	public String type_animation;
	public String link_animation;
	public int color;
	public PQ_DataAnimation()
	{

	}
	
	/**
	 * The parameters come in the order icon, name, link, size, type, color, which differs from the
	 * field declaration order, so callers must pass the link third.
	 */
	public PQ_DataAnimation(String icon_animation, String name_animation,
			String link_animation, String size_animation, String type_animation,int color) {

	

		this.icon_animation = icon_animation;
		this.name_animation = name_animation;
		this.size_animation = size_animation;
		this.type_animation = type_animation;
		this.link_animation = link_animation;
		this.color=color;
	
	}
}
