/*
 * Finds rows of the deliver_price table whose name or short_name contains a search text and turns
 * each row into a DeliverVo. getInfoByName builds the query text and passes it to getInformation,
 * which opens, reads and closes its own database on each call.
 */
package com.example.vo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DeliverInfo {
	private Context context;

	public DeliverInfo(Context context) {
 		this.context = context;
	}
	//根据name查
	public List<DeliverVo> getInfoByName(String name){
		// 转义单引号，防止拼接进SQL时被注入
		String escaped = name == null ? null : name.replace("'", "''");
		// Doubling each quote turns a'b into a''b, which keeps the text inside the literal. A null
		// name ends up as the text null in both patterns.
		String sql = "select * from deliver_price where name like " + "'%" + escaped + "%' or short_name like " + "'%" + escaped + "%'";
		return getInformation(sql);
	}
	protected List<DeliverVo> getInformation(String sql){
		List<DeliverVo> listDeVo = new ArrayList<DeliverVo>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			DeliverVo deVo = new DeliverVo();
			deVo.setId(cursor.getString(cursor.getColumnIndex("id")));
			deVo.setName(cursor.getString(cursor.getColumnIndex("name")));
			deVo.setShort_name(cursor.getString(cursor.getColumnIndex("short_name")));
			deVo.setPrice(cursor.getString(cursor.getColumnIndex("price")));
			deVo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			listDeVo.add(deVo);
		}
		cursor.close();
		db.close();
		return listDeVo;
	}
}
