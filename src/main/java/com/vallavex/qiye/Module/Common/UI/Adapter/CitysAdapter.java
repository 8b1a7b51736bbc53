/*
 * Shows provinces or municipalities as groups and their cities as children, both by getCityName;
 * children stay selectable as in the base adapter.
 */
package com.vallavex.qiye.Module.Common.UI.Adapter;

import android.content.Context;

import com.vallavex.qiye.Base.Model.City;

import java.util.List;

/** 天气城市列表：每组一个省/直辖市，子项是child中同一下标的城市 */
public class CitysAdapter extends CategoryListAdapter<City, City> {

	public CitysAdapter(Context context, List<City> group, List<List<City>> child) {
		super(context, group, child);
	}

	@Override
	protected String getGroupText(City item) {
		return item.getCityName();
	}

	@Override
	protected String getChildText(City item) {
		return item.getCityName();
	}
}
