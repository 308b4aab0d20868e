/*
 * Stores and reads three kinds of local records through SqliteHelper: saved products, a short list
 * of guessed category names, and dated messages. Every method opens the database from the shared
 * helper, does one insert, delete or query, and closes it again, so calls need no particular
 * order. The query methods read cursor columns by position, matching the column order SqliteHelper
 * creates. The list queries return null rather than an empty list when a table has no rows.
 * inertGuessForTen builds on selectGuessAll, deleteGuess and inertGuess to keep the guess table
 * capped at ten names.
 */
package com.rp.retao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rp.retao.vo.CatBean;
import com.rp.retao.vo.MessageBean;
import com.rp.retao.vo.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
	private static final String TABLENAME = "retaotable";
	private static final String TABLENAME_GUESS = "retaoguesstable";
	private static final String TABLENAME_MESSAGE = "retaomessagetable";
	/**
	 * Created once per instance and reused for every open; its first open also creates or upgrades
	 * the schema.
	 */
	private SqliteHelper helper = null;

	public DataHelper(Context context) {
		helper = new SqliteHelper(context);
	}
	
	/**
	 * Keeps at most ten guess rows. A name already stored is deleted and inserted again as a new
	 * row. A new name is added while fewer than ten exist; otherwise the first row the query
	 * returned is deleted to make room. With ten stored names A to J and a new name K, A goes and
	 * K is added.
	 */
	public void inertGuessForTen(String guessCat){
		List<CatBean> data = this.selectGuessAll();
		boolean flag = true;
		// selectGuessAll returns null, not an empty list, for an empty table, so this branch
		// covers the empty case.
		if(data != null){
			for(int i = 0; i < data.size(); i++){
				if(guessCat.equals(data.get(i).getName())){
					// deleteGuess removes every row with this name, so duplicates collapse into
					// one.
					this.deleteGuess(guessCat);
					this.inertGuess(guessCat);
					flag = false;
					break;
				}
			}
			if(flag){
				if(data.size() < 10){
					this.inertGuess(guessCat);
				} 
				else{
					this.deleteGuess(data.get(0).getName());
					this.inertGuess(guessCat);
				}
			}
		} 
		else {
			this.inertGuess(guessCat);
		}
	}
	
	public void inertGuess(String guessCat){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("guess_cat", guessCat);
		db.insert(TABLENAME_GUESS, null, cv);
		
		db.close();
	}

	/**
	 * All six columns are declared not null, so a null argument leaves no row stored.
	 */
	public void insert(String num_iid, String title, String pic_url,
			String now_price, String origin_price, String discount) {
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("num_iid", num_iid);
		cv.put("title", title);
		cv.put("pic_url", pic_url);
		cv.put("now_price", now_price);
		cv.put("origin_price", origin_price);
		cv.put("discount", discount);
		db.insert(TABLENAME, null, cv);
		
		db.close();
	}
	
	public void insertMessage(String date, String msg){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("msg", msg);
		db.insert(TABLENAME_MESSAGE, null, cv);
		
		db.close();
	}
	
	public List<MessageBean> selectMessage(){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		List<MessageBean> lists = new ArrayList<MessageBean>();
		MessageBean messageBean = null;
		String sql = "select * from "+TABLENAME_MESSAGE;
		
		Cursor result = db.rawQuery(sql, null);
		result.moveToFirst();
		while(!result.isAfterLast()){
			// Column 0 is date and column 1 is msg, following the table definition's order.
			messageBean = new MessageBean(result.getString(0), result.getString(1));
			lists.add(messageBean);
			result.moveToNext();
		}
		// messageBean stays null only when the cursor had no rows.
		if(messageBean == null){
			lists = null;
		}
		result.close();
		db.close();
		return lists;
	}
	
	public void deleteMessage(String date){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		String whereClause = "date=?";
		String[] whereArgs = {date};  
		db.delete(TABLENAME_MESSAGE, whereClause, whereArgs);
		
		db.close();
	}
	
	public void deleteMessageAllRows(){
		SQLiteDatabase db = helper.getWritableDatabase();

		db.delete(TABLENAME_MESSAGE, null, null);
		
		db.close();
	}
	
	public void delete(String num_iid){
		SQLiteDatabase db = helper.getWritableDatabase();
		String whereClause = "num_iid=?";
		String[] whereArgs = {num_iid};  
		db.delete(TABLENAME, whereClause, whereArgs);
		
		db.close();
	}
	
	public void deleteGuess(String guesscat){
		SQLiteDatabase db = helper.getWritableDatabase();
		String whereClause = "guess_cat=?";
		String[] whereArgs = {guesscat};  
		db.delete(TABLENAME_GUESS, whereClause, whereArgs);
		
		db.close();
	}

	public void deleteAllRows() {
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.delete(TABLENAME, null, null);
		
		db.close();
	}

	/**
	 * Returns null when no row matches; if several rows share num_iid, each overwrites the bean
	 * and the last one read wins.
	 */
	public ProductBean select(String num_iid) {
		SQLiteDatabase db = helper.getWritableDatabase();

		ProductBean productBean = null;
		String sql = "select * from " + TABLENAME + " where num_iid=?";
		String[] agrs = { num_iid };
		Cursor result = db.rawQuery(sql, agrs);
		result.moveToFirst();
		while (!result.isAfterLast()) {
			productBean = new ProductBean(result.getString(0),
					result.getString(1), result.getString(2),
					result.getString(3), result.getString(4),
					result.getString(5), null, null, null);

			result.moveToNext();
		}
		
		result.close();
		db.close();
		return productBean;
	}
	
	public List<CatBean> selectGuessAll(){
		SQLiteDatabase db = helper.getWritableDatabase();
		
		List<CatBean> data = new ArrayList<CatBean>();
		CatBean catBean = null;
		String sql = "select * from "+TABLENAME_GUESS;
		
		Cursor result = db.rawQuery(sql, null);
		result.moveToFirst();
		while(!result.isAfterLast()){
			// Each category name is paired with the fixed second value "-1".
			catBean = new CatBean(result.getString(0), "-1");
			data.add(catBean);
			result.moveToNext();
		}
		if(catBean == null){
			data = null;
		}
		
		result.close();
		db.close();
		return data;
	}

	/**
	 * Packs rows two per ProductBean for a two-column list. One row creates a bean, the next fills
	 * its second set of fields and sets is2 true. With three rows the result holds two beans: rows
	 * 0 and 1 together, then row 2 alone with is2 false.
	 */
	public List<ProductBean> selectAll() {
		SQLiteDatabase db = helper.getWritableDatabase();

		List<ProductBean> data = new ArrayList<ProductBean>();
		ProductBean productBean = null;
		String sql = "select * from " + TABLENAME;
		Cursor result = db.rawQuery(sql, null);
		int numFlag = 0; // 1 表示当前行已有一个商品，0 表示当前行尚未开始或已放满两个。
		result.moveToFirst();
		while (!result.isAfterLast()) {
			if (numFlag == 0) {
				productBean = new ProductBean(result.getString(0),
						result.getString(1), result.getString(2),
						result.getString(3), result.getString(4),
						result.getString(5), null, null, null);
				numFlag = 1; // 一个!
			} else {
				productBean.setNum_iid2(result.getString(0));
				productBean.setTitle2(result.getString(1));
				productBean.setPic_url2(result.getString(2));
				productBean.setNow_price2(result.getString(3));
				productBean.setOrigin_price2(result.getString(4));
				productBean.setDiscount2(result.getString(5));
				data.add(productBean);
				productBean.setIs2(true);
				numFlag = 0; // 2!
			}

			result.moveToNext();
		}
		// An odd row count leaves a half-filled bean that the loop never added.
		if (numFlag == 1) {
			data.add(productBean);
			productBean.setIs2(false);
		}

		result.close();
		db.close();
		// productBean is null only if no row was read, so an empty table yields null.
		if(productBean == null){
			data = null;
		}
		return data;
	}

}
