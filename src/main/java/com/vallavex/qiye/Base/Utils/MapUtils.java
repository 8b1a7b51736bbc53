/*
 * Opens a company contact's coordinates in an installed map app. A fixed static table lists five
 * map apps by package name. getSupportedRouteMaps asks the PackageManager which of them are
 * installed, and selectMap shows those in a chooser dialog. A click in that dialog calls launchMap
 * with the entry's type, and launchMap switches to one of the intent builders, which put the
 * coordinates into a geo: URI or a maps web URL and bind the intent to the app's package. When
 * none of the listed apps is installed, selectMap falls back to the stock browser.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavex.qiye.Base.Model.ContactInfo;
import com.vallavex.qiye.sdrxyy.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MapUtils {
    
    /**
     * A slot's index equals its entry's type (0 to 4). The intent getters read pkg by fixed index
     * and launchMap switches on the same numbers, so reordering the table breaks both. The entries
     * are shared, mutable objects: getSupportedRouteMaps writes icon, installed and sometimes pkg
     * into them.
     */
    private static RouteMapInfo[] SRouteMapInfo = new RouteMapInfo[5]; //创建5个RouteMapInfo用于存储5种地图类型 
    
    static {
        RouteMapInfo rmi = new RouteMapInfo();
        rmi.type = 0;
        rmi.name = "谷歌地图";
        rmi.pkg = "com.google.android.apps.maps";
        SRouteMapInfo[0] = rmi;
        
        rmi = new RouteMapInfo();
        rmi.type = 1;
        rmi.name = "谷歌地图 (Brut)";
        rmi.pkg = "brut.googlemaps";
        SRouteMapInfo[1] = rmi;
        
        rmi = new RouteMapInfo();
        rmi.type = 2;
        rmi.name = "百度地图";
        rmi.pkg = "com.baidu.BaiduMap";
        SRouteMapInfo[2] = rmi;
        
        rmi = new RouteMapInfo();
        rmi.type = 3;
        rmi.name = "图吧地图";
        rmi.pkg = "com.mapbar.android.mapbarmap";
        SRouteMapInfo[3] = rmi;
        
        rmi = new RouteMapInfo();
        rmi.type = 4;
        rmi.name = "高德地图";
        rmi.pkg = "com.autonavi.minimap";
        SRouteMapInfo[4] = rmi;
    }
    
    /**
     * Each wrapper pairs one table entry's package with one builder: the geo: builder for types 2
     * to 4, and the web-URL builders for types 0 and 1.
     */
    public static Intent getBaiduMapIntent(ContactInfo ci) {
        return (getCNMapIntent(ci, SRouteMapInfo[2].pkg));
    }
    
    public static Intent getBrutMapIntent(ContactInfo ci) {
        return (getGoogleMapIntent(ci, SRouteMapInfo[1].pkg));
    }
    
    public static Intent getBrutMapRouteIntent(ContactInfo ci) {
        return (getGoogleRouteIntent(ci, SRouteMapInfo[1].pkg));
    }

    public static Intent getGMapIntent(ContactInfo ci) {
        return (getGoogleMapIntent(ci, SRouteMapInfo[0].pkg));
    }
    
    public static Intent getGMapRouteIntent(ContactInfo ci) {
        return (getGoogleRouteIntent(ci, SRouteMapInfo[0].pkg));
    }

    public static Intent getGaodeIntent(ContactInfo ci) {
        return (getCNMapIntent(ci, SRouteMapInfo[4].pkg));
    }

    public static Intent getMapbarIntent(ContactInfo ci) {
        return (getCNMapIntent(ci, SRouteMapInfo[3].pkg));
    }
    
    /*
     * ci是企业联系点对象，pkgName是要打开的地图程序的包名；
     * 使用geo:格式的地址，坐标为0时返回null
     * */
    public static Intent getCNMapIntent(ContactInfo ci, String pkgName) {
        Intent intent = null;
        
        // A zero latitude or longitude counts as a missing location and yields null. A caller must
        // check this before passing the result to startActivity, as launchMap does.
        if ((ci.lat != 0) && (ci.lon != 0)) {
            StringBuffer sbURL = new StringBuffer();
            // For lat 31.2 and lon 121.5 the URI becomes geo:31.2,121.5,企业位置?z=15, with the label
            // as a third comma field and z=15 as the zoom.
            sbURL.append("geo:").append(ci.lat).append(',').append(ci.lon);
            sbURL.append(',').append("企业位置");
            sbURL.append("?z=15");
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sbURL.toString()));
            
            Method method;
            try {
                // The package is bound through reflection. Any failure is only logged, which
                // leaves an unbound intent that any app handling the URI may receive.
                method = Intent.class.getMethod("setPackage", new Class[] { String.class });
                method.invoke(intent, pkgName);
            } catch (SecurityException se) {
                Log.e(MapUtils.class.getName(), se.getMessage(), se);
            } catch (NoSuchMethodException nsme) {
                Log.e(MapUtils.class.getName(), nsme.getMessage(), nsme);
            } catch (IllegalArgumentException iae) {
                Log.e(MapUtils.class.getName(), iae.getMessage(), iae);
            } catch (IllegalAccessException iacesse) {
                Log.e(MapUtils.class.getName(), iacesse.getMessage(), iacesse);
            } catch (InvocationTargetException ite) {
                Log.e(MapUtils.class.getName(), ite.getMessage(), ite);
            }
        }
        return (intent);
    }
    
    private static Intent getGoogleMapIntent(ContactInfo ci, String pkgName) {
        Intent intent = null;
        
        if ((ci.lat != 0) && (ci.lon != 0)) {
            // Uses the same coordinate check and package binding as getCNMapIntent, but the
            // coordinates go into the q parameter of a maps web URL, for example q=31.2,121.5.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh_CN&mrt=loc&q=" + ci.lat + "," + ci.lon));
            
            Method method;
            try {
                method = Intent.class.getMethod("setPackage", new Class[] { String.class });
                method.invoke(intent, pkgName);
            } catch (SecurityException se) {
                Log.e(MapUtils.class.getName(), se.getMessage(), se);
            } catch (NoSuchMethodException nsme) {
                Log.e(MapUtils.class.getName(), nsme.getMessage(), nsme);
            } catch (IllegalArgumentException iae) {
                Log.e(MapUtils.class.getName(), iae.getMessage(), iae);
            } catch (IllegalAccessException iacesse) {
                Log.e(MapUtils.class.getName(), iacesse.getMessage(), iacesse);
            } catch (InvocationTargetException ite) {
                Log.e(MapUtils.class.getName(), ite.getMessage(), ite);
            }
        }
        return (intent);
    }
    
    private static Intent getGoogleRouteIntent(ContactInfo ci, String pkgName) {
        // Unlike the other builders, this one has no zero-coordinate check and never returns null.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW); //按路线导航的功能
        
        StringBuffer sbURL = new StringBuffer("http://maps.google.com/?hl=zh_CN&myl=saddr&dirflg=r&f=d&daddr=");
        sbURL.append(ci.lat);
        // For lat 31.2, lon 121.5 and name "A B" the destination reads daddr=31.2,121.5(A+B). The
        // one-argument URLEncoder.encode uses the platform default charset.
        sbURL.append(',').append(ci.lon).append("(").append(URLEncoder.encode(ci.name)).append(")");
        intent.setData(Uri.parse(sbURL.toString()));
        
        Method method;
        try {
            method = Intent.class.getMethod("setPackage", new Class[] { String.class });
            method.invoke(intent, pkgName);
        } catch (SecurityException se) {
            Log.e(MapUtils.class.getName(), se.getMessage(), se);
        } catch (NoSuchMethodException nsme) {
            Log.e(MapUtils.class.getName(), nsme.getMessage(), nsme);
        } catch (IllegalArgumentException iae) {
            Log.e(MapUtils.class.getName(), iae.getMessage(), iae);
        } catch (IllegalAccessException iacesse) {
            Log.e(MapUtils.class.getName(), iacesse.getMessage(), iacesse);
        } catch (InvocationTargetException ite) {
            Log.e(MapUtils.class.getName(), ite.getMessage(), ite);
        }
        return (intent);
    }
    
    /**
     * Returns an empty list, never null, when context is null or nothing is installed. The list
     * holds the table's own entry objects, with their icons loaded in place, not copies.
     */
    public static ArrayList<RouteMapInfo> getSupportedRouteMaps(Context context) {
        final ArrayList<RouteMapInfo>   lstRouteMapInfo;
        
        lstRouteMapInfo = new ArrayList<RouteMapInfo>();
        
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            
            for (RouteMapInfo routeMapInfo : SRouteMapInfo) {
                if (routeMapInfo != null) {
                    try {
                        // getApplicationIcon throws NameNotFoundException for an absent package,
                        // so it serves as the installed test, and the catch just skips the entry.
                        // installed is set here but never cleared.
                        routeMapInfo.icon = pm.getApplicationIcon(routeMapInfo.pkg);
                        routeMapInfo.installed = true;
                        lstRouteMapInfo.add(routeMapInfo);
                    } catch (PackageManager.NameNotFoundException e) { 
                    }
                    
                    /* 图吧地图还要查找另一个包名的图吧地图APP */
                    if (routeMapInfo.pkg.equals("com.mapbar.android.mapbarmap")) {
                        // The alternate package is probed even when the first one was found. On
                        // success it overwrites pkg in the shared entry, so later getMapbarIntent
                        // calls target the alternate package. If both packages are installed, the
                        // same entry is added to the list twice.
                        try {
                            Drawable d = pm.getApplicationIcon("com.mapbar.android.maps");
                            
                            if (d != null) {
                                routeMapInfo.pkg = "com.mapbar.android.maps";
                                routeMapInfo.icon = d;
                                lstRouteMapInfo.add(routeMapInfo);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
        }
        return (lstRouteMapInfo);
    }
    
    /*
     * 根据第一个参数 type，选择调用地图（地图类型包含本类所定义的标识）
     * type = 0,调用谷歌地图
     * type = 1,调用谷歌地图（BRUT）
     * type = 2,调用百度地图
     * type = 3,调用图吧地图
     * type = 4,调用高德地图
     * type = -1,调用Android系统自带浏览器访问谷歌地图
     */
    private static boolean launchMap(int type, Context c, ContactInfo ci) {
        // Returns true once startActivity has been called for a known type. It returns false for a
        // null argument, a zero coordinate, or a type other than 0 to 4 and -1. Exceptions from
        // startActivity, such as finding no matching activity, propagate to the caller.
        boolean flagReturn = false;
        
        if ((c != null) && (ci != null) && (ci.lat != 0) && (ci.lon != 0)) {
            switch (type) {
            case 0: //谷歌地图
                c.startActivity(getGMapIntent(ci));
                flagReturn = true;
                break;
                
            case 1: //谷歌地图BRUT版
                c.startActivity(getBrutMapIntent(ci));
                flagReturn = true;
                break;
                
            case 2: //百度地图
                c.startActivity(getBaiduMapIntent(ci));
                flagReturn = true;
                break;
                
            case 3: //图吧地图
                c.startActivity(getMapbarIntent(ci));
                flagReturn = true;
                break;
                
            case 4: //高德地图
                c.startActivity(getGaodeIntent(ci));
                flagReturn = true;
                break;
                
            case -1: //手机内置浏览器
                /* 指定系统自带浏览器去打开谷歌地图网页 */
                Intent intent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("http://ditu.google.cn/maps?hl=zh_CN&mrt=loc&q=" + ci.lat + "," + ci.lon));
                // Names the stock browser's activity explicitly. On a device without it,
                // startActivity throws; selectMap catches that and reports it with a toast.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                c.startActivity(intent);
                flagReturn = true;
                break;
                
            default:
                break;
            }
        }
        return (flagReturn);
    }
    
    /*
     * 让用户选择打开地图的程序；没有已安装的地图程序时用浏览器打开谷歌地图
     */
    public static boolean selectMap(final Activity a, final ContactInfo ci) {
        // flag reflects only the null check of a and ci. It does not report whether a map was
        // opened, and the method goes on either way.
        boolean flag = true;

        if ((a == null) || (ci == null)) {
            flag = false;
        }

        final ArrayList<RouteMapInfo> lstRouteMapInfo = getSupportedRouteMaps(a);
        
        // With no installed map app, the browser fallback runs at once. Any exception it throws is
        // swallowed, which leaves flagGoogleMap false and shows the toast.
        if ((lstRouteMapInfo == null) || lstRouteMapInfo.isEmpty()) {
            boolean flagGoogleMap = false;
            
            try {
                flagGoogleMap = launchMap(-1, a, ci);
            } catch (Exception e) {
            }
            
            if (flagGoogleMap == false) {
                CommonTool.showToastTip(a,"调用谷歌地图出现错误，请稍后再试!");
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(a);
            
            builder.setTitle("请选择要打开地图的程序:");
            
            View view = a.getLayoutInflater().inflate(R.layout.plug_select_map_layout, null);
            
            builder.setView(view);
            
            // The adapter is backed by the list of installed entries, so a clicked position maps
            // straight to an entry and its type.
            final ArrayAdapter<RouteMapInfo> adapter = new ArrayAdapter<RouteMapInfo>(a, R.layout.plug_select_map_item, R.id.map_text, lstRouteMapInfo) {
                /* 使 adapter 的 getView 显示 map_icon 和 map_text */
                @Override
                public View getView(int pos, View v, ViewGroup vg) {
                    RouteMapInfo rmi = getItem(pos);
                    
                    // Reuses the row view when the list supplies one and inflates a new row
                    // otherwise; both paths then set the name and icon.
                    if (v == null) {
                        v = LayoutInflater.from(a).inflate(R.layout.plug_select_map_item, vg, false);
                    }
                    
                    TextView tv = (TextView) v.findViewById(R.id.map_text);
                    ImageView iv = (ImageView) v.findViewById(R.id.map_icon);
                    
                    tv.setText(rmi.name);
                    iv.setImageDrawable(rmi.icon);
                    return (v);
                }
            };
            
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { 
                    RouteMapInfo rmi = adapter.getItem(which);
                    
                    if (rmi != null) {
                        boolean flag = false;
                        
                        try {
                            // Any exception from launching, such as a missing app, leaves flag
                            // false, so the user sees a toast naming that app.
                            flag = launchMap(rmi.type, a, ci);
                        } catch (Exception e) {
                        }
                        
                        if (flag == false) {
                            CommonTool.showToastTip(a,"调用" + rmi.name + "出现错误，请稍后再试!");
                        }
                    } else {
                        CommonTool.showToastTip(a,"调用地图APP出现错误，请稍后再试!");
                    }
                    
                    // The dialog closes after every click, whether the launch worked or not.
                    dialog.dismiss();
                }
            });
            
            AlertDialog ad = builder.create();
            
            ad.show();
        }
        return (flag);
    }
    
    /**
     * One map app entry: type is the selector for launchMap and pkg is the package probed and
     * targeted. icon and installed are filled only by getSupportedRouteMaps.
     */
    public static class RouteMapInfo {
        public boolean      installed = false;
        public int          type;       //< Route Map Type
        public String       name;       //< Map Name
        public String       pkg;        //< Map Application Package
        public Drawable     icon;       //< Map Application Icon
    }
}
