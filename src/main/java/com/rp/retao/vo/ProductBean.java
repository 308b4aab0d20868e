/*
 * Serializable product record that is passed between screens as an intent extra. In two-column
 * lists one bean holds two products: the first arrives through the constructor, the second through
 * the *2 setters, and is2 marks that the second slot is filled.
 */
package com.rp.retao.vo;

import java.io.Serializable;

/**
 * 商品。两列列表里一个 bean 装两件商品：第二件放在 *2 字段，is2 为 true。
 */
public class ProductBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String num_iid, title, pic_url, now_price, origin_price, discount;
	private String cid, volume, click_url;

	/**
	 * The second-slot fields start null and are filled only through setters; the second product
	 * has no cid, volume or click_url slot.
	 */
	private String num_iid2, title2, pic_url2, now_price2, origin_price2, discount2;
	/**
	 * Defaults to false, meaning only the first slot holds a product; set it when the *2 fields
	 * are filled.
	 */
	private boolean is2 = false;

	public ProductBean(String num_iid, String title, String pic_url,
			String now_price, String origin_price, String discount,
			String cid, String volume, String click_url) {
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.cid = cid;
		this.volume = volume;
		this.click_url = click_url;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNow_price() {
		return now_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getNum_iid2() {
		return num_iid2;
	}

	public void setNum_iid2(String num_iid2) {
		this.num_iid2 = num_iid2;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getPic_url2() {
		return pic_url2;
	}

	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}

	public String getNow_price2() {
		return now_price2;
	}

	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}

	public String getOrigin_price2() {
		return origin_price2;
	}

	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}

	public String getDiscount2() {
		return discount2;
	}

	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}

	public boolean isIs2() {
		return is2;
	}

	public void setIs2(boolean is2) {
		this.is2 = is2;
	}
}
