/*
 * Fills forecast rows for today, tomorrow and the day after from a list of WeatherObject items,
 * choosing each row's fields by its position. getView inflates a row or reuses one, keeping its
 * child views in a ViewHolder stored as the row's tag. For position 0, 1 or 2 it reads the
 * matching desc/temp fields of that item. It derives the shown date and weekday from the item's
 * date string through getdate, dateFormat and getWeekOfDate. It then sets two icons through
 * subString2Img, which splits a description on 转 or 到 and maps each part to a bitmap through
 * getWeatherBitmap_Day or getWeatherBitmapNight, both of which test keywords in a fixed order.
 */
package com.vallavex.qiye.Module.WashCarIndex.UI.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.WeatherObject;
import com.vallavex.qiye.sdrxyy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row content depends on the row's position as well as its item: the row at position 1 reads desc2
 * and temp2 from the item at index 1, not from the first item.
 */
public class WeatherAdapter extends BaseAdapter{
    
    /**
     * Stored by reference and not copied; getCount and getItem read it on every call, so it must
     * be non-null, and its size decides how many rows the list view asks for.
     */
    private List<WeatherObject> weather;
    /**
     * Used both to inflate rows and to load the weather drawables, so it must stay usable for as
     * long as the adapter is.
     */
    private Context context;
    
    public WeatherAdapter(Context context,List<WeatherObject> weather)
    {
        this.weather = weather;
        this.context = context;
    }
    
    
    @Override
    public int getCount() {
        // A null list throws NullPointerException here.
        return weather.size();
    }

    @Override
    public WeatherObject getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from List.get; a null element
        // is allowed and handled in getView.
        return weather.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so the ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder = null;
       WeatherObject weatherobj = getItem(position);
       // Only a freshly inflated row looks up its child views; storing the holder as the tag lets
       // recycled rows skip findViewById.
       if (convertView == null) {
           holder = new ViewHolder();
           convertView = View.inflate(context, R.layout.item_weather, null);
           
           holder.day = (TextView) convertView.findViewById(R.id.TV_day);
           holder.date = (TextView) convertView.findViewById(R.id.TV_date);
           holder.week = (TextView) convertView.findViewById(R.id.TV_week);
           holder.desc = (TextView) convertView.findViewById(R.id.TV_desc);
           holder.temp = (TextView) convertView.findViewById(R.id.TV_temp);
           holder.xiche = (TextView) convertView.findViewById(R.id.TV_xiche);
           
           holder.img1 = (ImageView) convertView.findViewById(R.id.IV_img1);
           holder.img2 = (ImageView) convertView.findViewById(R.id.IV_img2);
           
           convertView.setTag(holder);
       }else {
           holder = (ViewHolder) convertView.getTag();
       }
       if (null != weatherobj) {
          
           // The date must be non-null or replace throws; a string such as 2015年3月7日 becomes
           // 2015/3/7/ before getdate hands it to the Date(String) parser.
           String newdate = weatherobj.date.replace("年", "/").replace("月", "/")
                   .replace("日", "/");
           // Positions above 2 match no case, so such a row keeps whatever text and images its
           // recycled view or layout already had.
           switch (position) {
           case 0:
               holder.day.setText("今天");
               holder.date.setText(dateFormat(getdate(newdate, 0)));     
               // Only today's weekday comes straight from the item; the other rows compute it from
               // the shifted date.
               holder.week.setText(weatherobj.week);
               holder.desc.setText(weatherobj.desc1);
               holder.temp.setText(weatherobj.temp1);
               // Only this case shows the xiche view; the other cases hide it again, because a
               // recycled today row would otherwise keep it visible.
               holder.xiche.setVisibility(View.VISIBLE);
               holder.xiche.setText(weatherobj.xiche);
               
               subString2Img(weatherobj.desc1, holder.img1, holder.img2);
               
               break;

           case 1:
               holder.day.setText("明天");
               // A shift of one day crosses month ends, so an item dated 2015/1/31 shows
               // 2015年02月01日 here.
               holder.date.setText(dateFormat(getdate(newdate, 1)));
               holder.week.setText(getWeekOfDate(getdate(newdate, 1)));
               holder.desc.setText(weatherobj.desc2);
               holder.temp.setText(weatherobj.temp2);
               
               subString2Img(weatherobj.desc2, holder.img1, holder.img2);
               
               holder.xiche.setVisibility(View.GONE);
               break;
           case 2:
               holder.xiche.setVisibility(View.GONE);
               holder.day.setText("后天");
               holder.date.setText(dateFormat(getdate(newdate, 2)));
               holder.week.setText(getWeekOfDate(getdate(newdate, 2)));
               holder.desc.setText(weatherobj.desc3);
               holder.temp.setText(weatherobj.temp3);
               
               subString2Img(weatherobj.desc3, holder.img1, holder.img2);
               
               break;
           }
       }else {
           // A null item makes getView return null instead of a row.
           convertView  =  null;
       }
       

        return convertView;
    }
    
    /**
     * 将日期加上几天
     * @param date
     * @param addnum
     * @return
     */
    protected Date getdate(String date,int addnum){
        
        // Date(String) is the deprecated lenient parser; text it cannot parse throws
        // IllegalArgumentException, which reaches getView uncaught.
        Date ds = new Date(date);
        int year = ds.getYear()+1900;
        int month = ds.getMonth();
        int day = ds.getDate();
        Calendar c = Calendar.getInstance();
        c.clear();
        // setTime already carries the date, so the year, month and day set next leave it
        // unchanged, and the time of day from ds is kept.
        c.setTime(ds);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        // add carries over month and year ends: 2015/12/31 plus 2 gives 2016/1/2.
        c.add(Calendar.DAY_OF_MONTH, addnum);
        return c.getTime();
    }
    
    /**
     * 判断某一天是星期几
     * @param dt
     * @return
     */
    public String getWeekOfDate(Date dt) {
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index
        // from 0 to 6 into weekDays; a Wednesday gives 4 and 星期三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }
    
    public String dateFormat(Date date)
    {
        // A new formatter is built per call; months and days are zero-padded, so 7 March 2015
        // becomes 2015年03月07日.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(date);
    }
    
    protected void subString2Img(String desc,ImageView img1,ImageView img2)
    {
        // A null description leaves both images as they were, so a recycled row keeps its earlier
        // icons.
        if (null != desc) {
            if (desc.contains("转")) {
                // For 多云转晴 the first part is 多云 and the second, taken from the last 转 to the end,
                // is 转晴; the separator stays in, but no keyword contains 转, so the lookup still
                // finds 晴. With several 转, as in 多云转阴转晴, the middle part is dropped.
                int first = desc.indexOf("转");
                int last = desc.lastIndexOf("转");
                String firstDesc = desc.substring(0, first);
                String secondDesc = desc.substring(last,desc.length());
                 
                // Both halves of a split description get day icons; the night lookup is used only
                // when there is no separator.
                img1.setImageBitmap(getWeatherBitmap_Day(firstDesc));
                img2.setImageBitmap(getWeatherBitmap_Day(secondDesc));
            }else if(desc.contains("到")){
                int first = desc.indexOf("到");
                int last = desc.lastIndexOf("到");
                String firstDesc = desc.substring(0, first);
                String secondDesc = desc.substring(last,desc.length());
                 
                img1.setImageBitmap(getWeatherBitmap_Day(firstDesc));
                img2.setImageBitmap(getWeatherBitmap_Day(secondDesc));
            }else{
                // An unsplit description shows the same weather once as a day icon and once as a
                // night icon.
                img1.setImageBitmap(getWeatherBitmap_Day(desc));
                img2.setImageBitmap(getWeatherBitmapNight(desc));
            }
        }
        
    }
    
    /**
     * Holds one row's child views, found once when the row is inflated, so getView can refill
     * recycled rows without searching the layout again.
     */
    private static final class ViewHolder {
        public TextView day;//今天/明天/后天
        public TextView date;//日期
        public TextView week;//星期
        public TextView desc;//描述
        public TextView temp;//温度范围
        public TextView xiche;//洗车指数
        public ImageView img1;//白天天气图片
        public ImageView img2;//晚上天气图片
    }
    
    /**
     * 
     * @param desc 晚上的天气描述，如多云
     * @return 对应显示的图片资源
     */
    protected Bitmap getWeatherBitmapNight(String desc)
    {
        // Tests run top to bottom and the first contained keyword wins, so a compound name must
        // come before its parts: 雷阵雨伴有冰雹 is tested before 雷阵雨 and 冰雹, and 大暴雨 before 暴雨 and 大雨.
        if (null != desc) {
            if (desc.contains("大暴雨")) {
                // The cast requires each drawable to be a BitmapDrawable; any other drawable type
                // throws ClassCastException.
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dabaoyu_night)).getBitmap();
            }else if (desc.contains("大暴雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dabaoxue_night)).getBitmap();
            }else if (desc.contains("暴雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_baoxue_night)).getBitmap();
            }else if (desc.contains("晴")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_qing_night)).getBitmap();
            }else if (desc.contains("暴雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_baoyu_night)).getBitmap();
            }else if (desc.contains("大雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_daxue_night)).getBitmap();
            }else if (desc.contains("大雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dayu_night)).getBitmap();
            }else if (desc.contains("多云")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_duoyun_night)).getBitmap();
            }else if (desc.contains("浮尘")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_fuchen_night)).getBitmap();
            }else if (desc.contains("沙尘暴")) {
                // 沙尘暴 must precede 沙尘, or a sandstorm description would get the plain 沙尘 icon.
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_shachenbao_night)).getBitmap();
            }else if (desc.contains("沙尘")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_shachen_night)).getBitmap();
            }else if (desc.contains("扬沙")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yangsha_night)).getBitmap();
            }else if (desc.contains("雷阵雨伴有冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_leizhenyubanyoubingbao_night)).getBitmap();
            }else if (desc.contains("小雨伴有冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoyubanyoubingbao_night)).getBitmap();
            }else if (desc.contains("雷阵雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_leizheyu_night)).getBitmap();
            }else if (desc.contains("冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_bingbao_night)).getBitmap();
            }else if (desc.contains("雾")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_wu_night)).getBitmap();
            }else if (desc.contains("小雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoxue_night)).getBitmap();
            }else if (desc.contains("小雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoyu_night)).getBitmap();
            }else if (desc.contains("阴")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yin_night)).getBitmap();
            }else if (desc.contains("雨夹雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yujiaxue_night)).getBitmap();
            }else if (desc.contains("阵雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhenxue_night)).getBitmap();
            }else if (desc.contains("阵雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhenyu_night)).getBitmap();
            }else if (desc.contains("中雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhongxue_night)).getBitmap();
            }else if (desc.contains("中雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhongyu_night)).getBitmap();
            }else{
                // Any non-null description without a listed keyword gets the no-data night image.
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_nodata_night)).getBitmap();
            }
        }
        // Reached only for a null description; subString2Img never passes null here, since it
        // checks desc first.
        return null;
    }
    
    /**
     * 
     * @param desc 白天的天气描述，如多云
     * @return 对应显示的图片资源
     */
    private Bitmap getWeatherBitmap_Day(String desc)
    {
        // Same rules as the night version: null gives null, no match gives the day no-data image,
        // the first contains() match wins (longer names before the shorter ones they contain), and
        // the drawables must be bitmaps.
        if (null != desc) {
            if (desc.contains("大暴雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dabaoyu_day)).getBitmap();
            }else if (desc.contains("大暴雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dabaoxue_day)).getBitmap();
            }else if (desc.contains("暴雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_baoxue_day)).getBitmap();
            }else if (desc.contains("晴")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_qing_day)).getBitmap();
            }else if (desc.contains("暴雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_baoyu_day)).getBitmap();
            }else if (desc.contains("大雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_daxue_day)).getBitmap();
            }else if (desc.contains("大雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_dayu_day)).getBitmap();
            }else if (desc.contains("多云")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_duoyun_day)).getBitmap();
            }else if (desc.contains("浮尘")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_fuchen_day)).getBitmap();
            }else if (desc.contains("沙尘暴")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_shachenbao_day)).getBitmap();
            }else if (desc.contains("沙尘")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_shachen_day)).getBitmap();
            }else if (desc.contains("扬沙")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yangsha_day)).getBitmap();
            }else if (desc.contains("雷阵雨伴有冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_leizhenyubanyoubingbao_day)).getBitmap();
            }else if (desc.contains("小雨伴有冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoyubanyoubingbao_day)).getBitmap();
            }else if (desc.contains("雷阵雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_leizhenyu_day)).getBitmap();
            }else if (desc.contains("冰雹")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_bingbao_day)).getBitmap();
            }else if (desc.contains("雾")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_wu_day)).getBitmap();
            }else if (desc.contains("小雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoxue_day)).getBitmap();
            }else if (desc.contains("小雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_xiaoyu_day)).getBitmap();
            }else if (desc.contains("阴")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yin_day)).getBitmap();
            }else if (desc.contains("雨夹雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_yujiaxue_day)).getBitmap();
            }else if (desc.contains("阵雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhenxue_day)).getBitmap();
            }else if (desc.contains("阵雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhenyu_day)).getBitmap();
            }else if (desc.contains("中雪")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhongxue_day)).getBitmap();
            }else if (desc.contains("中雨")) {
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_zhongyu_day)).getBitmap();
            }else{
                // A half with no keyword, such as a lone 转 left over from a description ending in
                // 转, falls through to the no-data day image.
                return ((BitmapDrawable) context.getResources().getDrawable(
                        R.drawable.weather_nodata_day)).getBitmap();
            }
        }
        return null;
    }

}
