/*
 * Prices luggage and parcel shipments. Two header rows toggle two content panels; a spinner picks
 * the kind, and the search button reads a weight and destination, looks the destination up through
 * DeliverInfo.getInfoByName and prices the shipment as weight times the matched entry's unit
 * price. One match fills the result panel at once; several fill a list through ListViewAdapter and
 * a tap picks the entry. listmap is shared by the search listener, the list click listener and the
 * adapter. Two further rows swap the picture in img.
 */
package com.example.baotouzhan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.vo.DeliverInfo;
import com.example.vo.DeliverVo;

import java.util.ArrayList;
import java.util.List;

public class XingBaoActivity extends Activity{

	private LinearLayout lay1,lay2,lay1Con,city_result;
	
	private RelativeLayout lay2Con;
	
	private Button search;
	
	private LinearLayout result;
	
	private String kind;// 行李/包裹
	
	private String wei;// 重量
	
	private String adr;// 目的地
	
	private String price;// 价格
	
	private Spinner spinner;
	private EditText weiEdit,adrEdit;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	
	private TextView adrTxt,weiTxt,kindTxt,priceTxt;
	
	private LinearLayout whole;
	
	private LinearLayout proLay,yundanLay;
	
	private ImageView img;
	
	private ListView cityList;
	
	private DeliverInfo deInfo;
	
	/**
	 * Holds the matches of the latest search; the adapter and the list click listener both index
	 * into it, and it is replaced only when a search passes validation.
	 */
	private List<DeliverVo> listmap = new ArrayList<DeliverVo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.activityList.add(this);
		setContentView(R.layout.activity_xingbao);
		
		deInfo= new DeliverInfo(this);
		
		search = (Button) findViewById(R.id.search);
		spinner=(Spinner) findViewById(R.id.spinner1);
		

		lay1 = (LinearLayout) findViewById(R.id.lay1);
		lay2 = (LinearLayout) findViewById(R.id.lay2);
		lay1Con = (LinearLayout) findViewById(R.id.lay1Con);
		lay2Con = (RelativeLayout) findViewById(R.id.lay2Con);
		result = (LinearLayout) findViewById(R.id.result);
		
		weiEdit = (EditText) findViewById(R.id.weiEdit);
		adrEdit = (EditText) findViewById(R.id.adrEdit);
		adrTxt = (TextView) findViewById(R.id.adrTxt);
		weiTxt = (TextView) findViewById(R.id.weiTxt);
		kindTxt = (TextView) findViewById(R.id.kindTxt);
		priceTxt = (TextView) findViewById(R.id.priceTxt);
		
		proLay = (LinearLayout) findViewById(R.id.proLay);
		yundanLay = (LinearLayout) findViewById(R.id.yundanLay);
		
		city_result = (LinearLayout) findViewById(R.id.city_result);
		cityList = (ListView) findViewById(R.id.cityList);
		
		img = (ImageView) findViewById(R.id.img);
		
		
			
		// Tapping lay1 or lay2 shows that row's content panel and hides the other.
		lay1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				lay1Con.setVisibility(View.VISIBLE);
				lay2Con.setVisibility(View.GONE);
			}});
		
		lay2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				lay1Con.setVisibility(View.GONE);
				lay2Con.setVisibility(View.VISIBLE);
				
			}});
		
		data_list = new ArrayList<String>();  
        data_list.add("行李");  
        data_list.add("包裹");  
              
        //适配器  
        arr_adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);  
        //设置样式  
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        //加载适配器  
        spinner.setAdapter(arr_adapter);  
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// kind becomes the label of the selected item, one of the two data_list entries,
				// and kindTxt shows it as is.
				kind = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				kind="行李";
			}});
        
        search.setOnClickListener(new View.OnClickListener(){

			
			@Override
			public void onClick(View v) {
				// Each search first hides both the result panel and the match list, so a search
				// that fails validation leaves nothing from the previous one showing.
				cityList.postInvalidate();
				result.setVisibility(View.GONE);
				city_result.setVisibility(View.GONE);
				
				wei = weiEdit.getText().toString().trim();
				adr = adrEdit.getText().toString().trim();
				
				boolean ok = true;
				// 5 is only a starting value; whenever ok stays true, the parse below has replaced
				// it.
				int weiInt = 5;
				
				// Checks run in order and stop at the first failure: blank weight, blank
				// destination, then a weight that is not an integer, each with its own toast.
				if(wei.equals("")||wei==null){
					ok = false;
					Toast.makeText(XingBaoActivity.this, "请输入重量", Toast.LENGTH_LONG).show();
				}else if(adr.equals("")||adr==null){
					ok = false;
					Toast.makeText(XingBaoActivity.this, "请输入目的地", Toast.LENGTH_LONG).show();
				}else{
					try{
						weiInt = Integer.parseInt(wei);
					}catch(NumberFormatException e){
						ok=false;
						Toast.makeText(XingBaoActivity.this, "重量请输入数字", Toast.LENGTH_LONG).show();
					}
				}
				
				if(ok){
					
					listmap=deInfo.getInfoByName(adr);
					
					// Zero matches only toast; exactly one is priced at once; more than one opens
					// a list to choose from.
					if(listmap.size()==0){
						Toast.makeText(XingBaoActivity.this, "该目的地不存在或尚未开始办理行包业务", Toast.LENGTH_LONG).show();
					}else if(listmap.size()==1){
						String dataName = listmap.get(0).getName().toString().trim();
						String dataPrice = listmap.get(0).getPrice().toString().trim();
						// A price that is not a number is swallowed and counts as 0. Example:
						// weight 3 and price "2.5" give 3 * 2.5 = 7.5, shown as "7.5".
						float priceF=0;
						try{
							priceF = Float.parseFloat(dataPrice);
						}catch(NumberFormatException e){
							
						}
						
						weiTxt.setText(wei);
						adrTxt.setText(dataName);
						float priceResult = weiInt*priceF;
						priceTxt.setText(priceResult+"");
						kindTxt.setText(kind);
						
						result.setVisibility(View.VISIBLE);
					}else{
						
						city_result.setVisibility(View.VISIBLE);
						
						cityList.postInvalidate();
						// A new adapter and click listener are set on every multi-match search;
						// the adapter reads listmap directly, so it lists the matches just
						// assigned.
						ListViewAdapter listViewAdapter = new ListViewAdapter(XingBaoActivity.this);
						cityList.setAdapter(listViewAdapter);
						cityList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
								// The row index comes from the tag that getView stored on each row
								// view.
								int index = (Integer) (arg1.getTag());
								
								String dataName = listmap.get(index).getName().toString().trim();
								String dataPrice = listmap.get(index).getPrice().toString().trim();
								
								float priceF=0;
								try{
									priceF = Float.parseFloat(dataPrice);
								}catch(NumberFormatException e){
									
								}
								
								adrTxt.setText(dataName);
								// The weight is read again from the field at click time, and shown.
								// If it is no longer an integer, the toast shows and 5 is used for
								// the price.
								int weiInt=5;
								
								wei = weiEdit.getText().toString().trim();
								weiTxt.setText(wei);
								try{
									weiInt = Integer.parseInt(wei);
								}catch(NumberFormatException e){
									Toast.makeText(XingBaoActivity.this, "重量请输入数字", Toast.LENGTH_LONG).show();
								}
								// Same price rule as the single-match case, using the weight read
								// at tap time.
								float priceResult = weiInt*priceF;
								priceTxt.setText(priceResult+"");
								kindTxt.setText(kind);
								city_result.setVisibility(View.GONE);
								result.setVisibility(View.VISIBLE);
							}});
					}
				}
			}});
        
        // The two rows only swap which drawable img shows.
        yundanLay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				img.setImageResource(R.drawable.yundan);
			}});
        
        proLay.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				img.setImageResource(R.drawable.pro_pic);
			}});
        
		
	}
	
	
	/**
	 * Adapter over the outer listmap, one row per match showing its trimmed name. getItem returns
	 * null and getItemId returns 0, so the click listener takes the row index from the view tag.
	 */
	class ListViewAdapter extends BaseAdapter {

		LayoutInflater listContainer;
		private Context context;

		public ListViewAdapter(Context context) {
			this.context = context;
			listContainer=LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listmap.size();
		}

		@Override
		public Object getItem(int id) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused; the position is
			// stored as the row's tag for the click listener.
			View view = listContainer.inflate(R.layout.city_list, null);
			
			TextView cityName = (TextView) view.findViewById(R.id.cityName);
			
			cityName.setText(listmap.get(position).getName().toString().trim());
			view.setTag(position);

			
			return view;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainActivity.activityList.remove(this);
	}
}
