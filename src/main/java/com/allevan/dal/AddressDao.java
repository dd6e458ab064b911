/*
 * Looks up province, city and district names by code in a local SQLite database reached through
 * DBManager, and joins them into one address string.
 */
package com.allevan.dal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.allevan.interfaces.IAddress;
import com.allevan.utils.DBManager;
import com.allevan.utils.StringUtils;

/**
 * 城市逻辑
 */
public class AddressDao implements IAddress
{
	
	DBManager db = null;

	public AddressDao(Context context)
	{
		if (db == null)
		{
			db = new DBManager(context);
		}
	}

	/**
	 * Runs a parameterised query and returns the name column of the last row it read, or null when
	 * nothing matches or the query throws. The finally block closes the cursor, the manager and
	 * the database handle on every call, so each lookup opens the database again.
	 */
	private String GetData(String sql, String[] args)
	{
		String name = null;
		db.openDatabase();
		SQLiteDatabase sdb = db.getDatabase();
		Cursor cur = null;
		try
		{
			cur = sdb.rawQuery(sql, args);
			while (cur.moveToNext())
			{
				name = cur.getString(cur.getColumnIndex("name"));
				cur.moveToNext();
			}
		} 
		catch (Exception e)
		{
			// query failures fall through and return whatever name was read
		}
		finally
		{
			if (cur != null)
			{
				cur.close();
			}
			db.closeDatabase();
			if(sdb != null)
			{
				sdb.close();
			}
		}
		return name;
	}

	/**
	 * 根据编号获得省份名称
	 */
	@Override
	public String GetProvince(String id)
	{
		String sql = "select * from province where code = ?";
		return StringUtils.SafeString(GetData(sql, new String[] { id }));
	}

	/**
	 * 根据编号获得城市名称
	 */
	@Override
	public String GetCity(String id)
	{
		String sql = "select * from city where code = ?";
		String city = StringUtils.SafeString(GetData(sql, new String[] { id }));
		Log.i(getClass().getSimpleName(), "城市名称 " + city);
		return city;
	}

	/**
	 * 根据编号获得区县名称
	 */
	@Override
	public String GetDistrict(String id)
	{
		String sql = "select * from district where code = ?";
		return StringUtils.SafeString(GetData(sql, new String[] { id }));
	}

	/**
	 * 获得完整地址
	 */
	@Override
	public String GetWholeAddress(String ids)
	{
		// The codes are split on underscores. "11_1101_110101" appends the province, city and
		// district names with no separator, and "11_1101" appends two. Four or more parts append
		// only the first two, because the district needs exactly three.
		String[] idArray = ids.split("_");
		StringBuffer sb = new StringBuffer();
		if (idArray.length > 0)
		{
			sb.append(GetProvince(idArray[0]));// 省
			if (idArray.length >= 2)
			{
				sb.append(GetCity(idArray[1]));// 市
			}
			if (idArray.length == 3)
			{
				sb.append(GetDistrict(idArray[2]));// 县
			}
		}
		return sb.toString();
	}
}
