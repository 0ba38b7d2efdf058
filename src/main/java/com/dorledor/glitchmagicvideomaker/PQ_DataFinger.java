/*
 * Holds one finger-effect entry's icon, name, link, size and type strings.
 */
package com.dorledor.glitchmagicvideomaker;

public class PQ_DataFinger {

	/**
	 * The empty-string defaults are overwritten by the constructor, so a null argument ends up in
	 * the field.
	 */
	public String icon_animation = "";

	public String name_animation = "";
	public String size_animation = "";
	public String type_animation = "";
	public String link_animation = "";
	
	public PQ_DataFinger(String icon_animation, String name_animation,
			String link_animation, String size_animation, String type_animation) {

	

		this.icon_animation = icon_animation;
		this.name_animation = name_animation;
		this.size_animation = size_animation;
		this.type_animation = type_animation;
		this.link_animation = link_animation;
	
	}
}
