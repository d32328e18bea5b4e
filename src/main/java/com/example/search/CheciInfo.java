package com.example.search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.checi.vo.CheciVo;
import com.example.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CheciInfo {
	private Context context;

	public CheciInfo(Context context) {
		this.context = context;
	}

	//根据车次查
	public List<CheciVo> getInfoByCheci(String checi) {
		return getInformation("select * from checi where checi like ?", new String[] { "%" + checi + "%" });
	}

	//根据发到站查
	public List<CheciVo> getInfoByZhanming(String zhanming) {
		String like = "%" + zhanming + "%";
		return getInformation("select * from checi where from_zhan like ? or to_zhan like ?", new String[] { like, like });
	}

	protected List<CheciVo> getInformation(String sql, String[] args) {
		List<CheciVo> listCheciVo = new ArrayList<CheciVo>();
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			CheciVo checiVo = new CheciVo();
			checiVo.setId(cursor.getString(cursor.getColumnIndex("id")));
			checiVo.setCheci(cursor.getString(cursor.getColumnIndex("checi")));
			checiVo.setFrom(cursor.getString(cursor.getColumnIndex("from_zhan")));
			checiVo.setTo(cursor.getString(cursor.getColumnIndex("to_zhan")));
			checiVo.setRoom(cursor.getString(cursor.getColumnIndex("room")));
			checiVo.setGate(cursor.getString(cursor.getColumnIndex("gate")));
			checiVo.setRoad(cursor.getString(cursor.getColumnIndex("road")));
			checiVo.setStation(cursor.getString(cursor.getColumnIndex("station")));
			checiVo.setCh_time(cursor.getString(cursor.getColumnIndex("ch_time")));
			checiVo.setAr_time(cursor.getString(cursor.getColumnIndex("ar_time")));
			checiVo.setLe_time(cursor.getString(cursor.getColumnIndex("le_time")));
			listCheciVo.add(checiVo);
		}
		cursor.close();
		db.close();
		return listCheciVo;
	}
}
