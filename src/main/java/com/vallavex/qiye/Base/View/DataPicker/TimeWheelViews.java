/*
 * Shows a five-wheel picker for year, month, day, hour and minute, with confirm and cancel
 * buttons. initTimeWheels parses a yyyy-MM-dd HH:mm string, fills each wheel around that moment,
 * and hooks the year and month wheels to updateDays so the day wheel follows the chosen month's
 * length. START_YEAR, set there, is shared with updateDays and onClick to turn a year index into a
 * year. onClick builds a string in the same pattern, so its result can be passed back into
 * initTimeWheels.
 */
package com.vallavex.qiye.Base.View.DataPicker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.vallavex.qiye.Base.View.DataPicker.Adapter.NumericWheelAdapter;
import com.vallavex.qiye.sdrxyy.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeWheelViews extends RelativeLayout implements View.OnClickListener{

	/**
	 * Single shared instance returned by getInst; it is built from the first Activity passed and
	 * reused on every later call.
	 */
	private static TimeWheelViews _inst;
	public static synchronized TimeWheelViews getInst(Activity contexts, AttributeSet attrs) {
		if (_inst == null)
		{
			_inst = new TimeWheelViews(contexts, attrs);
		}		
		return _inst;
	}
	private TimeWheelViews(Context context){
		super(context);
		this.context = context;
		init();
	}	
	public TimeWheelViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/** 页面所需的控件 */
	private WheelView wv_year,wv_month,wv_day,wv_hours,wv_mins;
	
	private OnButtonClickListener onButtonClickListener;
	
	private View timeView;
	private Button btn_cancel,btn_sure;	
	/**
	 * Set by initTimeWheels; year index i stands for START_YEAR + i, so initTimeWheels must run
	 * before a confirm click or a call to updateDays.
	 */
	private int START_YEAR, END_YEAR;		
	private Context context;
	private void init(){
		timeView=LayoutInflater.from(context).inflate(R.layout.plug_datepicker_time, null);
		wv_year = (WheelView) timeView.findViewById(R.id.year);
		wv_month = (WheelView)timeView.findViewById(R.id.month);
		wv_day = (WheelView)timeView.findViewById(R.id.day);
		wv_hours = (WheelView)timeView.findViewById(R.id.hour);
		wv_mins = (WheelView)timeView.findViewById(R.id.mins);
		btn_sure=(Button)timeView.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(this);
		btn_cancel=(Button)timeView.findViewById(R.id.btn_datetime_cancel);
		btn_cancel.setOnClickListener(this);
		addView(timeView);
		
	}
	
	/**
	 * 初始化年月日滚轮
	 */
	public void initTimeWheels(String timeString) {
		// timeString must follow this pattern, since every wheel position below is taken from the
		// parsed value.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date dateInput = null;
		try {
			dateInput = sdf.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(dateInput);
	    // 设置滚轮的起始年和结束年，以传入时间的年份为基准
	    int curYear = calendar.get(Calendar.YEAR);
	    int curMonth = calendar.get(Calendar.MONTH);
	    int curDay = calendar.get(Calendar.DATE);
	    int curHour = calendar.get(Calendar.HOUR_OF_DAY);
	    int curMinute = calendar.get(Calendar.MINUTE);
	    // The year wheel spans twelve years, from three before to eight after the input year, so
	    // the input year sits at index 3.
	    START_YEAR = curYear - 3;
	    END_YEAR = curYear + 8;
	    initTimeWheel(wv_year, START_YEAR, END_YEAR, null,"年", curYear - START_YEAR);
		// Calendar.MONTH counts from 0, so index curMonth on a wheel of 1 to 12 shows the right
		// month, e.g. MONTH 4 is index 4, shown as 5.
		initTimeWheel(wv_month, 1, 12, null, "月", curMonth);
		// updateDays reads the year and month wheels, so it runs after both are set, and it gives
		// the day wheel its adapter before a day is selected.
		updateDays(START_YEAR, wv_year, wv_month, wv_day);
		wv_day.setCyclic(true);
		// Days count from 1 while wheel indexes count from 0, hence the minus one.
		wv_day.setCurrentItem(curDay - 1);// 1-31
		
		initTimeWheel(wv_hours, 0, 23, null, "时", curHour);
		initTimeWheel(wv_mins, 0, 59, "%02d", "分", curMinute);
	    // 添加wv_year改变的监听事件
	    OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
	      public void onChanged(WheelView wheel, int oldValue, int newValue) {
	        updateDays(START_YEAR, wv_year, wv_month, wv_day);										 
	      }
	    };
	    // 添加wv_month改变的监听事件
	    OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
	      public void onChanged(WheelView wheel, int oldValue, int newValue) {
	    	  updateDays(START_YEAR, wv_year, wv_month, wv_day);
	      }
	    };
	    
	    // The listeners are added after every wheel is positioned, so the setCurrentItem calls
	    // above cannot reach updateDays.
	    wv_year.addChangingListener(wheelListener_year);
	    wv_month.addChangingListener(wheelListener_month);
	}
	/**
	 * Every wheel built here is cyclic; the rest of this class reads index i of such a wheel as
	 * minValue + i, which is why hours and minutes are passed as they are and the month as a
	 * 0-based value.
	 */
	private void initTimeWheel(WheelView timeWheel,int minValue,int maxValue,String format,String label,int currentItem){
		timeWheel.setViewAdapter(new NumericWheelAdapter(context, minValue, maxValue, format,label));
		timeWheel.setCyclic(true);	
		timeWheel.setCurrentItem(currentItem);
	}

	/**
	 * 根据月份和年份更新天数
	 * 
	 * @param startYear
	 * @param year
	 * @param month
	 * @param day
	 */
	void updateDays(int startYear, WheelView year, WheelView month, WheelView day) {
		// 初始化时间
		Calendar calendar = Calendar.getInstance();
		// 先设为1号，避免设置月份时日期溢出到下个月
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// 设置年
		calendar.set(Calendar.YEAR, year.getCurrentItem() + startYear);
		// 设置月
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// 获取天数总值
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example: year index 3 gives year START_YEAR + 3, and month index 1 is February, so
		// maxDays is 29 in a leap year and 28 otherwise, and the day wheel offers 1 up to that
		// number.
		day.setViewAdapter(new NumericWheelAdapter(context, 1, maxDays,null,"日"));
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
		public void confirmClick( String dateTime );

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

		if(v.getId() == R.id.btn_datetime_sure){// 得到年月日以及时间并重新为datetime赋值
			String parten = "00";
			DecimalFormat decimal = new DecimalFormat(parten); // 补足两位，如 5 -> 05
			// Each index is turned back into a value with the offsets used when the wheels were
			// filled: the year adds START_YEAR, month and day add one, and hour and minute are
			// used as they are.
			int year = wv_year.getCurrentItem()+START_YEAR,
					month = wv_month.getCurrentItem()+1,	
					day = wv_day.getCurrentItem()+1;
			int hours = wv_hours.getCurrentItem();
			int mins  = wv_mins.getCurrentItem();
			String sMonth, sDay, sHours, sMins;
			sMonth = decimal.format(month);
			sDay = decimal.format(day);
			sHours = decimal.format(hours);
			sMins = decimal.format(mins);
			// Example: indexes 3, 4, 8, 7 and 5 give the year START_YEAR + 3 followed by -05-09
			// 07:05, the same pattern initTimeWheels parses.
			String dateTime = year+"-"+sMonth+"-"+sDay+" "+sHours+":"+sMins;
			onButtonClickListener.confirmClick(dateTime);
		
		}else if (v.getId() == R.id.btn_datetime_cancel) {
			onButtonClickListener.cancelClick();
		}
	}
}
