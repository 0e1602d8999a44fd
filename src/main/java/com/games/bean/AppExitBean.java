/*
 * Adds three advertisement strings to the inherited result fields: an image address, the link it
 * opens and a font color. Each is stored and returned exactly as set, with no parsing.
 */
package com.games.bean;

public class AppExitBean extends ResultBean {
	String ad_img_url;
	String ad_img_link;
	String ad_font_color;
	public String getAd_img_url() {
		return ad_img_url;
	}
	public void setAd_img_url(String ad_img_url) {
		this.ad_img_url = ad_img_url;
	}
	public String getAd_img_link() {
		return ad_img_link;
	}
	public void setAd_img_link(String ad_img_link) {
		this.ad_img_link = ad_img_link;
	}
	public String getAd_font_color() {
		return ad_font_color;
	}
	public void setAd_font_color(String ad_font_color) {
		this.ad_font_color = ad_font_color;
	}
	
}
