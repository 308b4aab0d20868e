/*
 * Defines the local schema: a product table with six text columns, a table of guessed category
 * names and a dated message table, every column not null. The framework calls onCreate on the
 * first open and onUpgrade when the stored version is lower than DATABASEVERSION.
 */
package com.rp.retao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper
{

	private static final String DATABASENAME = "retaodb";
	/**
	 * Raising this number makes existing installs run onUpgrade on their next open.
	 */
	private static final int DATABASEVERSION = 2;
	private static final String TABLENAME = "retaotable";
	private static final String TABLENAME_GUESS = "retaoguesstable";
	private static final String TABLENAME_MESSAGE = "retaomessagetable";

	public SqliteHelper(Context context)
	{
		super(context, DATABASENAME, null, DATABASEVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql = "create table " + TABLENAME + " (num_iid varchar not null,title varchar not null,pic_url varchar not null,now_price varchar not null,origin_price varchar not null,discount varchar not null)";
		String sql_guess = "create table " + TABLENAME_GUESS + " (guess_cat varchar not null)";
		String sql_message = "create table " + TABLENAME_MESSAGE + " (date varchar not null,msg varchar not null)";
		db.execSQL(sql);
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrading drops all three tables and rebuilds them through onCreate, so every stored row
		// is lost on any version change.
		String sql = "drop table if exists " + TABLENAME;
		String sql_guess = "drop table if exists " + TABLENAME_GUESS;
		String sql_message = "drop table if exists " + TABLENAME_MESSAGE;
		db.execSQL(sql);
		db.execSQL(sql_guess);
		db.execSQL(sql_message);
		onCreate(db);
	}

}
