/*
 * Shows a city wheel and a shop wheel side by side, with confirm and cancel buttons that report
 * the two chosen indexes. init inflates the layout and wires the buttons. initCityShopWheels fills
 * both wheels and links them, so the shop wheel is rebuilt from arg_map when the city changes. The
 * scrolling flag, shared by the two city listeners, holds off that rebuild until a city scroll has
 * stopped. A listener must be set with setOnButtonClickLister before either button is clicked,
 * since onClick calls it directly.
 */
package com.vallavex.qiye.Base.View.DataPicker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.vallavex.qiye.Base.View.DataPicker.Adapter.ArrayWheelAdapter;
import com.vallavex.qiye.sdrxyy.R;

public class CityWheelViews extends RelativeLayout implements View.OnClickListener{

	/**
	 * Single shared instance returned by getInst; it is built from the first Activity passed and
	 * reused on every later call, whatever Activity is passed then.
	 */
	private static CityWheelViews _inst;
	public static synchronized CityWheelViews getInst(Activity contexts, AttributeSet attrs) {
		if (_inst == null)
		{
			_inst = new CityWheelViews(contexts, attrs);
		}		
		return _inst;
	}
	private CityWheelViews(Context context){
		super(context);
		this.context = context;
		init();
	}	
	public CityWheelViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/** 页面所需的控件 */
	private WheelView wheelCity,wheelShop;
	
	private OnButtonClickListener onButtonClickListener;
	
	private Button btn_cancel,btn_sure;	
	protected boolean scrolling = false;
	private View cityShopView;	
	private Context context;
	/**
	 * Inflates the layout with no parent and then adds it as a child, so lookups by id on this
	 * view reach the wheels and buttons.
	 */
	private void init(){
		cityShopView=LayoutInflater.from(context).inflate(R.layout.city_shop_layout, null);
		wheelCity = (WheelView) cityShopView.findViewById(R.id.wheelCity);
		wheelShop = (WheelView)cityShopView.findViewById(R.id.wheelShop);
		btn_sure=(Button)cityShopView.findViewById(R.id.btn_cityshop_sure);
		btn_sure.setOnClickListener(this);
		btn_cancel=(Button)cityShopView.findViewById(R.id.btn_cityshop_cancel);
		btn_cancel.setOnClickListener(this);
		addView(cityShopView);
		
	}
	
	/**
	 * 初始化城市和门店滚轮
	 */
	public void initCityShopWheels(final String[] cityDatas,final String[][] arg_map,int wheelIndex1,int wheelIndex2) {
		// arg_map holds one shop array per city index, so arg_map[i] lists the shops of
		// cityDatas[i]; wheelIndex1 picks both the starting city and its shop row, and wheelIndex2
		// must be a valid index in that row.
		initCityShopWheel(wheelCity, 5, cityDatas, 20, wheelIndex1);
		initCityShopWheel(wheelShop, 5, arg_map[wheelIndex1], 20, wheelIndex2);
		
		final WheelView wheelShop = (WheelView)findViewById(R.id.wheelShop);
		wheelShop.setVisibleItems(5);
		
		// 添加wheel的监听事件
		wheelCity.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 不在滚动时才更新门店滚轮
				if (!scrolling) {
					// Changes that arrive during a scroll are skipped here and handled when the
					// scroll ends; outside a scroll the new city's shops are loaded with the
					// middle one selected, e.g. 7 shops gives item 3.
					initCityShopWheel(wheelShop, 5, arg_map[newValue], 20, (arg_map[newValue].length/2));
				}
			}
		});
		// 添加wheel的滚轮滚动结束事件
		wheelCity.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// Loads the shops of the city where scrolling stopped, again selecting the middle
				// one, e.g. 4 shops gives item 2.
				initCityShopWheel(wheelShop, 5, arg_map[wheelCity.getCurrentItem()], 20, arg_map[wheelCity.getCurrentItem()].length/2);
			}
		});
	}
	/**
	 * Gives the wheel a new adapter over data on each call, replacing any earlier list, and only
	 * then selects currentItem so the index refers to the new data.
	 */
	private void initCityShopWheel(WheelView wheel, int visibleItems, String[] data, int textSize, int currentItem) {
		wheel.setVisibleItems(visibleItems);
		ArrayWheelAdapter<String> cityAdapter = 
				new ArrayWheelAdapter<String>(context, data);
		cityAdapter.setTextSize(textSize);
		wheel.setViewAdapter(cityAdapter);		
		wheel.setCurrentItem(currentItem);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * 按钮点击事件接口
	 *
	 */
	public interface OnButtonClickListener {
		public void confirmClick(int cityIndex,int shopIndex);

		public void cancelClick();
	}
	/**
	 * 按钮点击监听事件
	 * @param onButtonClickListener
	 */
	public void setOnButtonClickLister(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_cityshop_sure){// 得到wheelCity及wheelShop的滚到的位置，并返回
			int shopIndex, cityIndex;
			cityIndex = wheelCity.getCurrentItem();
			shopIndex = wheelShop.getCurrentItem();
			
			onButtonClickListener.confirmClick(cityIndex,shopIndex);
		
		}else if (v.getId() == R.id.btn_cityshop_cancel) {
			onButtonClickListener.cancelClick();
		}
	}
}
