/*
 * Loads the car-calculator rates into the global Constant.caculation. parseRemaingInfo accepts a
 * reply only when getCaculation parses it, then saves the raw text in shared config and sets
 * status to 1. cacheCaculation runs the request synchronously and then falls back to the cached
 * text and, failing that, to built-in defaults. Every path goes through getCaculation, so cached
 * text must have the same shape as a live reply.
 */
package com.vallavex.qiye.Module.CarCalculator.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Model.Caculation;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购车计算器的费率。status为1时Constant.caculation已换成服务器的费率，返回内容同时缓存在配置文件中。
 */
public class CarCalculatorData extends AbstractRequest {

	/**
	 * Becomes 1 once a server reply has been accepted; nothing here sets it back to 0.
	 */
	public int status = 0;
	private Context mContext;

	public CarCalculatorData(Context context) {
		super(CALCULATOR_CAR_URL);
		mContext = context;
	}

	@Override
	protected void parseRemaingInfo(String str) throws ErrorMsg, JSONException {
		Caculation caculation = getCaculation(str);
		// A reply whose status is not 1 gives null and changes nothing, leaving status at 0 so
		// cacheCaculation falls back.
		if (caculation != null) {
			Constant.caculation = caculation;
			CommonTool.setGlobal(Constant.SHARED_CONFIG, Constant.CACULATION_JSON, str, mContext);
			status = 1;
		}
	}

	/**
	 * 启动时调用（非UI线程）：取服务器的费率，取不到时用上次缓存的，再没有时用默认费率，
	 * 之后Constant.caculation一定不为null
	 */
	public void cacheCaculation() {
		try {
			// The network call blocks, hence the non-UI thread. ErrorMsg and JSONException are
			// only printed, and the fallbacks below then apply.
			read(HttpUtils.getInst().getString(mContext, getUrl(), "utf-8"));
		} catch (ErrorMsg e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (status == 1) {
			return;
		}
		Caculation caculation = null;
		// Text saved by an earlier accepted reply; a parse error or a cached status other than 1
		// leaves caculation null, and the defaults are used.
		String cache = CommonTool.getGlobal(Constant.SHARED_CONFIG, Constant.CACULATION_JSON, mContext);
		if (cache != null) {
			try {
				caculation = getCaculation(cache);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Constant.caculation = caculation != null ? caculation : getDefaultCaculation();
	}

	/**
	 * @return 状态不为1时为null
	 */
	private Caculation getCaculation(String str) throws JSONException {
		JSONObject json = new JSONObject(str);
		// optInt gives 0 when status is missing, which is handled like a failure.
		if (json.optInt("status") != 1) {
			return null;
		}
		JSONObject value = json.getJSONObject("value");
		Caculation c = new Caculation();
		JSONArray rates = value.getJSONArray("month_rates");
		// The array takes the server's length; the defaults hold five entries.
		c.month_rates = new double[rates.length()];
		for (int i = 0; i < rates.length(); i++) {
			c.month_rates[i] = rates.getDouble(i);
		}
		c.vat_rate = value.getDouble("vat_rate");
		c.purchase_rate = value.getDouble("purchase_rate");
		c.license = value.getInt("license");
		c.vehicle = value.getInt("vehicle");
		c.compulsory = value.getInt("compulsory");
		c.loss = value.getDouble("loss");
		c.pilfer = value.getDouble("pilfer");
		c.nature = value.getDouble("nature");
		c.non_deductible = value.getDouble("non_deductible");
		c.iability = value.getDouble("iability");
		return c;
	}

	/**
	 * 默认费率：月利率同计算器页面的初值
	 */
	private static Caculation getDefaultCaculation() {
		Caculation c = new Caculation();
		c.month_rates = new double[] { 0.005467, 0.005542, 0.005543, 0.00575, 0.00575 };
		c.vat_rate = 0.17;
		c.purchase_rate = 0.1;
		c.license = 500;
		c.vehicle = 480;
		c.compulsory = 950;
		c.loss = 0.012;
		c.pilfer = 0.0049;
		c.nature = 0.0015;
		c.non_deductible = 0.2;
		c.iability = 0.05;
		return c;
	}
}
