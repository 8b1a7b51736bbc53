/*
 * Builds a city picker view from two JSON asset files and reports the chosen city to a Handler
 * supplied by the caller. The constructor inflates the main layout and reads provinces and their
 * cities into groupCity and childCity, which hold one child list per group. It then puts an
 * ExpandableListView over those lists, with a header that holds a grid of hot cities. A tap on a
 * hot-city cell, on a city, or on a province with no cities goes through sendMessage. That method
 * looks up the city's code in the second asset file and posts a City carrying the what code given
 * at construction.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.City;
import com.vallavex.qiye.Module.Common.UI.Adapter.CitysAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListLayout implements View.OnClickListener{
	/**
	 * 成员变量
	 */
	Context mContext;
	Handler mHandler;
	int msgWhat;
	/**
	 * 主布局
	 */
	View parentView;
	/**
	 * ExpandableListView
	 */
	ExpandableListView mExpandableListView;
	/**
	 * Kept parallel to childCity: index i of each list describes the same province, and the click
	 * listeners rely on this when they index both lists with groupPosition.
	 */
	List<City> groupCity = new ArrayList<City>();
	List<List<City>> childCity = new ArrayList<List<City>>();
	/**
	 * 控件
	 */
	RelativeLayout layout_HotCity;
	ListView listView_HotCity;
	ImageView iv_hotcity_icon;
	/**
	 * 常量
	 */
	// 热门城市
	ArrayList<String> hotCityArray = new ArrayList<String>();
	/**
	 * Copied into hotCityArray in the constructor; the hot-city adapter lays these names out four
	 * per row, so these 12 names give 3 full rows.
	 */
	String[] hotCitys = {"北京", "上海", "广州", "深圳", "苏州", "杭州",
    		"成都", "重庆", "厦门", "宁波", "大连", "青岛"};
	// 城市对应的urlcode
	JSONObject jsonCityCode;
    /**
     * 初始化方法
     */
	private CityListLayout(Context c){
		mContext = c;
		LayoutInflater inflate = LayoutInflater.from(c);
		parentView = inflate.inflate(R.layout.ui_weather_city, null);
		for (int i = 0; i < hotCitys.length; i++) {
			hotCityArray.add(hotCitys[i]);
		}
		// Data is loaded before initWidge so that the adapters are built over groupCity, childCity
		// and hotCityArray after those lists are filled.
		readCity();
		initWidge(parentView);
	}
	
	private CityListLayout(Context c, Handler handler){
		this(c);
		mHandler = handler;
	}
	
	/**
	 * Only public constructor: the chain sets the context and builds the view first, then the
	 * handler, then the what code. Messages are sent only from later clicks, so none goes out
	 * before all three are set.
	 */
	public CityListLayout(Context c, Handler handler, int what){
		this(c, handler);
		msgWhat = what;
	}
	
	/**
	 * 初始化控件
	 * @param view
	 */
	private void initWidge(View view) {
		// 添加热门city
		View headView = LayoutInflater.from(mContext).inflate(R.layout.citylist_hotcity_head, null);
		layout_HotCity = (RelativeLayout)initView(headView, R.id.citylist_layout_hotcity_parent);
		iv_hotcity_icon = (ImageView) headView.findViewById(R.id.citylist_hotcity_iv);
		listView_HotCity = (ListView) headView.findViewById(R.id.citylist_hotcity_listview);
		ListViewAdapter listAdapter = new ListViewAdapter(mContext, hotCityArray);
		listView_HotCity.setAdapter(listAdapter);
		//计算高度
		int totalHeight = 0;
		// Sizes the hot-city list to the full height of its rows, so it shows every row inside the
		// outer list's header instead of scrolling by itself; each row is measured unconstrained
		// and the heights are summed.
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView_HotCity);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView_HotCity.getLayoutParams();
		// Adds one divider between each pair of rows: 3 rows of height h with divider d give a
		// list height of 3h + 2d.
		params.height = totalHeight + (listView_HotCity.getDividerHeight()) * (listAdapter.getCount() - 1);
		listView_HotCity.setLayoutParams(params);
		// 全国城市列表
		mExpandableListView = (ExpandableListView) view
				.findViewById(R.id.citylist_expandableListView);
		mExpandableListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The header is added before setAdapter, an order that older Android versions require for
		// addHeaderView.
		mExpandableListView.addHeaderView(headView);
		CitysAdapter cityAdapter = new CitysAdapter(mContext, groupCity, childCity);
		mExpandableListView.setAdapter(cityAdapter);
		setListener_ExpandableListView(cityAdapter);
	}
	
	/**
	 * 自定义方法
	 */
	private View initView(View p, int id){
		View view = p.findViewById(id);
		// Makes this object the click handler, so a tap on the hot-city header reaches onClick and
		// toggles the list.
		view.setOnClickListener(this);
		return view;
	}
	//读取资产目录下的配置文件
	private JSONObject readAssetsFile(String fileName){
		JSONObject object = null;
		StringBuilder buffer = new StringBuilder();
		try {
			InputStream is = mContext.getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = "";
			// Lines are joined without their line breaks before the whole text is parsed as one
			// JSON object.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			is.close();
			object = new JSONObject(buffer.toString());	
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the file could not be opened, read or parsed, because the catch above swallows
		// the exception.
		return object;
	}
	
	private void readCity(){
		try {
			JSONObject jsonName = readAssetsFile("cityWeather.dat");
			jsonCityCode = readAssetsFile("weather.dat");
			// Each top-level key becomes a province group, and its array of names becomes that
			// group's child list; both are appended in the same pass so the two lists stay
			// aligned.
			Iterator<String> iterator = jsonName.keys();
			while (iterator.hasNext()) {
				City province = new City();// 省/直辖市
				String key = iterator.next();
				province.setCityName(key);
				groupCity.add(province);
				JSONArray array = jsonName.getJSONArray(key);// 省/直辖市 对应的城市
				int len = array.length();
				List<City> childItem = new ArrayList<City>();
				for (int i = 0; i < len; i++) {
					City city = new City();
					String childKey = array.get(i).toString();
					city.setCityName(childKey);
					childItem.add(city);
				}
				childCity.add(childItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 外部需要调用
	 * @return
	 */
	public View getView(){
		return parentView;
	}
	// 扩展listview监听
	private void setListener_ExpandableListView(final CitysAdapter adapter){
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				boolean flag = false;
				// A province with no cities can be chosen by itself. Its name is sent, and
				// returning true consumes the click so the empty group is not expanded; otherwise
				// false lets the default expand and collapse run.
				if (childCity.get(groupPosition).size() == 0) {
					sendMessage(groupCity.get(groupPosition).getCityName());
					flag = true;
				}
				return flag;
			}
		});

		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				sendMessage(childCity.get(groupPosition).get(childPosition).getCityName());
				return true;
			}
		});
		// 只能展开二级列表的一个
		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps at most one province open at a time.
				int count = adapter.getGroupCount();
				for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						mExpandableListView.collapseGroup(i);
					}
				}
			}
		});
	}
	// 发送city
	private void sendMessage(String key) {
		// A null key sends nothing; any other key, including one with no code, produces exactly
		// one message.
		if (key != null) {
			City city = new City();
			try {
				city.setCityName(key);
				// getString throws when the name has no entry or jsonCityCode was not loaded, and
				// execution then drops to the catch below.
				city.setCityCode(jsonCityCode.getString(key));
				Message msg = new Message();
				msg.what = msgWhat;
				msg.obj = city;
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
				// The fallback still delivers the city, with code "0", so the receiver gets a
				// message for every tap that reaches here.
				city.setCityCode("0");
				Message msg = new Message();
				msg.what = msgWhat;
				msg.obj = city;
				mHandler.sendMessage(msg);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.citylist_layout_hotcity_parent:
			// Toggles the hot-city list and swaps the arrow: pointing down while the list is
			// shown, right while it is hidden.
			if (listView_HotCity.getVisibility() == View.GONE) {
				listView_HotCity.setVisibility(View.VISIBLE);
				iv_hotcity_icon.setImageResource(R.drawable.arrow_blue_down);
			} else {
				listView_HotCity.setVisibility(View.GONE);
				iv_hotcity_icon.setImageResource(R.drawable.arrow_blue_right);
			}
			break;

		default:
			break;
		}
	}
    
	/**
	 * Lays the hot-city names out in rows of NUM cells; the row count and the size of the last row
	 * are fixed from the list size at construction.
	 */
	private class ListViewAdapter extends BaseAdapter{  
		private final int NUM = 4;
	    Context context;
	    ArrayList<String> cityList;
	    int len = 0, count = 0, visibleNum = 0; 
	    public ListViewAdapter(Context context, ArrayList<String> cityList) {
	    	this.context = context;
	    	this.cityList = cityList;
	    	len = cityList.size();
	    	// Example: 12 names give visibleNum 0 and count 3; 10 names give visibleNum 2 and
	    	// count 3, with the last row holding two names.
	    	visibleNum = len % NUM;
	    	count = visibleNum == 0 ? len/NUM : (len/NUM + 1);
	    }
		@Override
		public int getCount() {
			return count; 
		}
		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh row on each call; initWidge relies on this when it measures rows by
			// passing null as convertView.
			LinearLayout view = new LinearLayout(context);
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	params.gravity = Gravity.CENTER_VERTICAL;
	    	// A weight of 1 on every cell shares the row width equally among the NUM cells.
	    	params.weight = 1;
	    	view.setBackgroundResource(R.drawable.menu_button_4);
	    	final TextView[] textViews = new TextView[NUM];
	    	for (int i = 0; i < NUM; i++) {
	    		textViews[i] = new TextView(context);
	    		textViews[i].setGravity(Gravity.CENTER);
	    		textViews[i].setTextSize(18);
	    		textViews[i].setTextColor(context.getResources().getColor(R.color.white));
	    		textViews[i].setBackgroundResource(R.drawable.article_category_chrild_bg);
	    		textViews[i].setLayoutParams(params);
	    		view.addView(textViews[i]);
	            final int pos = i;
	            textViews[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tap sends the cell's displayed text, trimmed, as the city name.
						String key = textViews[pos].getText().toString().trim();
						sendMessage(key);
					}
				});
			}
	    	// Row position covers names position*NUM through position*NUM+NUM-1; with 12 names,
	    	// row 2 shows indices 8 to 11.
	    	if (position < (count - 1)) {
	    		for (int i = 0; i < NUM; i++) {
	    			textViews[i].setVisibility(View.VISIBLE);
					textViews[i].setText(cityList.get(position * NUM + i));
				}
	    	} else if (position == (count - 1)) {
	    		// 余数为0
	    		if (visibleNum == 0) {
		    		for (int i = 0; i < NUM; i++) {
		    			textViews[i].setVisibility(View.VISIBLE);
						textViews[i].setText(cityList.get(position * NUM + i));
					}
	    		} else {
	    			// Only the first visibleNum cells get text and the rest stay blank; with 10
	    			// names, row 2 fills cells 0 and 1 from indices 8 and 9.
	    			for (int i = 0; i < visibleNum; i++) {
		    			textViews[i].setVisibility(View.VISIBLE);
						textViews[i].setText(cityList.get(position * NUM + i));
					}
	    		}
	    	} else if (position > (count - 1)) {
	    		for (int i = 0; i < NUM; i++) {
					textViews[i].setVisibility(View.GONE);
				}
	    	}
			return view;
		}
	}
}
