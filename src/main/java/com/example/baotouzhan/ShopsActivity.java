/*
 * Shows one shop's picture, name, address and phone. The city comes from DataApp.city and the
 * category from the intent's "kind" extra; getDataFile maps the pair to a text file name, reads it
 * through FileUtil and parses it as JSON into a ShopInfo. The intent's "id" extra indexes that
 * ShopInfo's list, and the picture is loaded from assets under image/shops/ by the shop's pic
 * name.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.util.DataApp;
import com.example.util.FileUtil;
import com.example.util.ImageUtil;
import com.example.util.JsonUtils;
import com.example.vo.ShopInfo;
import com.example.vo.ShopVo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShopsActivity extends Activity{
	
	private ImageView pic;
	
	private TextView name,adr,phone;
	
	private FileUtil fileUtil;
	
	ShopInfo shopInfo;
	
	private LinearLayout whole;
	
	private List<ShopVo> shopVoList=new ArrayList<ShopVo>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_shops);
		
		whole = (LinearLayout) findViewById(R.id.whole);
		
		ImageUtil imUtil = new ImageUtil();
		whole.setBackgroundDrawable(imUtil.getBitFromInner(this,R.drawable.blank_bk));
		
		Intent i = getIntent();
		String idStr = i.getStringExtra("id");
		String kind = i.getStringExtra("kind");
		String city = DataApp.city;
		
		// City "0" is treated as city "1", so it loads the same files.
		if(city.equals("0")){
			city="1";
		}
		
		fileUtil = new FileUtil(this);
		
		shopInfo = getDataFile(city,kind);
		
		shopVoList = shopInfo.getShopInfo();
		
		int id=0;
	
		// A missing or non-numeric id is swallowed and leaves id at 0, so the first shop is shown;
		// an id past the end of the list still throws from get.
		try{
			id = Integer.parseInt(idStr);
		}catch(Exception e){
			
		}
		
		ShopVo shopVo = shopVoList.get(id);
		
		
		
		
		
		pic = (ImageView) findViewById(R.id.pic);
		name = (TextView) findViewById(R.id.name);
		adr = (TextView) findViewById(R.id.adr);
		phone = (TextView) findViewById(R.id.phone);
		
		String picStr = shopVo.getPic().toString().trim();
		String nameStr = shopVo.getName().toString().trim();
		String adrStr = shopVo.getAdr().toString().trim();
		String phoneStr = shopVo.getPhone().toString().trim();
		
		// Example: pic "a1" loads image/shops/a1.png from assets; if opening fails,
		// getImageFromAssetsFile prints the error and returns null, and the ImageView shows no
		// image.
		Bitmap bitmap = this.getImageFromAssetsFile("image/shops/"+picStr+".png");
		pic.setImageBitmap(bitmap);
		name.setText(nameStr);
		adr.setText(adrStr);
		phone.setText(phoneStr);
	}
	
	private Bitmap getImageFromAssetsFile(String fileName)
	{ Bitmap image = null;
	   AssetManager am = getResources().getAssets();
	   try
	   {
	     InputStream is = am.open(fileName);
	     image = BitmapFactory.decodeStream(is);
	     is.close();
	   }
	   catch (IOException e)
	   {
	     e.printStackTrace();
	   }

	   return image;

	}
	
	
/**
 * City "1" picks the baotou files, "2" or "3" the erds files, and any other city falls back to
 * baotou. Within each, "eat", "sleep" or "play" picks the matching file and any other kind uses
 * the eat file; city "3" with kind "play" gives erds_shop_play.txt. kind must not be null, since
 * equals is called on it.
 */
public ShopInfo getDataFile(String city,String kind){
		
		ShopInfo info = new ShopInfo();
		String fileName;
		if(city.equals("1")){
			if (kind.equals("eat")) {
				fileName = "baotou_shop_eat.txt";
			} else if (kind.equals("sleep")) {
				fileName = "baotou_shop_sleep.txt";
			} else if (kind.equals("play")) {
				fileName = "baotou_shop_play.txt";
			} else
				fileName = "baotou_shop_eat.txt";
		}else if(city.equals("2")||city.equals("3")){
			if (kind.equals("eat")) {
				fileName = "erds_shop_eat.txt";
			} else if (kind.equals("sleep")) {
				fileName = "erds_shop_sleep.txt";
			} else if (kind.equals("play")) {
				fileName = "erds_shop_play.txt";
			} else
				fileName = "erds_shop_eat.txt";
		}else{
			if (kind.equals("eat")) {
				fileName = "baotou_shop_eat.txt";
			} else if (kind.equals("sleep")) {
				fileName = "baotou_shop_sleep.txt";
			} else if (kind.equals("play")) {
				fileName = "baotou_shop_play.txt";
			} else
				fileName = "baotou_shop_eat.txt";
		}
		
		

		// If reading or parsing fails, the error is printed and the ShopInfo constructed above is
		// returned instead.
		try {
			info = (ShopInfo) JsonUtils.jsonToObjectStr(ShopInfo.class,
					fileUtil.readFile(fileName));
		} catch (Exception e) {

			e.printStackTrace();
		}

		return info;
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
