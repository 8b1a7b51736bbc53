/*
 * Shows the share-platform binding list for the current user, read from DBManager and displayed
 * through MoreBindAdapter. createView resolves the user id, makes sure a basic record exists for
 * it, and then builds the list. onResume reads the list again, so the rows match the database each
 * time the screen returns.
 */
package com.vallavex.qiye.Module.More.UI;

import android.view.View;
import android.widget.ListView;

import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.More.UI.Adapter.MoreBindAdapter;
import com.vallavex.qiye.Module.Share.Data.DBManager;
import com.vallavex.qiye.Module.Share.Data.WeiboAuthorizeInfo;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class MoreBindUI extends BaseActivity{
	static final String TAG = "MoreBindUI";
	private String user_id;
	private List<WeiboAuthorizeInfo> mbloglistData ;
	private ListView listview = null;
	private MoreBindAdapter adapter;

	@Override
	public void createView() {
		super.setMenuTitle("更多");
		setContentView(R.layout.ui_more_bind);
		// A logged-in user is keyed by the stored userId; otherwise the device UUID from
		// CommonTool is used as the id.
		if(CommonTool.isLogin(this)){
			user_id = CommonTool.getGlobal("User", "userId", this);
		}else{
			user_id = CommonTool.getUUID(this);
		}
		DBManager.getInstance(this).insertBasic(user_id);
		initViewNar();
		setView();
	}
	
	@Override
	public void initViewData() {
		
	}

	private void initViewNar(){
		HeadView headView = (HeadView)findViewById(R.id.layout_nav);
		headView.setVisibility(View.VISIBLE);
		headView.setChineseTitle(menuName);
		headView.showLeftMenu();
	}
	protected void setView(){
		mbloglistData = DBManager.getInstance(this).getInforDBList(user_id);
		listview = (ListView)findViewById(R.id.lv_more_platformbind);
	    adapter = new MoreBindAdapter(this, mbloglistData, user_id);
		listview.setAdapter(adapter);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    mbloglistData = DBManager.getInstance(this).getInforDBList(user_id);
	    // The adapter's previous list is emptied, not the one just read, because mbloglistData
	    // already points at the new list before the swap.
	    adapter.partys.clear();
	    adapter.partys = mbloglistData;
	    adapter.notifyDataSetChanged();
	}

}
