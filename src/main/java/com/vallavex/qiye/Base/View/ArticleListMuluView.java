/*
 * Builds a pull-to-refresh, two-level article category list and reports the user's pick to a
 * Handler supplied by the caller. The constructor inflates the layout, wires the list listeners,
 * builds the category URL from the app_baike_id string and starts the first load. A pull or a tap
 * on the empty view reruns the same load. A finished request replaces right_group and right_child
 * together and installs a new adapter over them, so the click listeners index those lists by the
 * same positions the adapter shows. getView returns the inflated layout for the caller to place.
 */
package com.vallavex.qiye.Base.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.Data.InfoDetailData;
import com.vallavex.qiye.Module.InfoConsulting.Data.InfoMuluData;
import com.vallavex.qiye.Module.InfoConsulting.UI.Adapter.InfoMuluApater;
import com.vallavex.qiye.sdrxyy.R;

import java.util.List;

public class ArticleListMuluView {
	private Context mContext=null;
	private View mView=null;
	private Handler mHanedler=null;
	private int mWhat=0;
	private InfoMuluData muluRequest=null;
	private ExpandableListView right_expandCatList=null;
	/**
	 * 用于存储右边所有的子分类
	 */
	private List<List<InfoMuluApater.TreeNode>> right_child=null;
	/**
	 * 用于存储右边所有的分类组
	 */
	private List<InfoMuluApater.TreeNode> right_group=null;
	protected InfoMuluApater apater;
	//下拉框
	private PullToRefreshExpandListView mPullToRefreshExpandListView;
	private String artListParaTemplet=null;
	private String category_Url;
	public ArticleListMuluView(Context context,Handler h,int what) {
		mView = LayoutInflater.from(context).inflate(R.layout.ui_article_category_list, null);
		mContext=context;
		mHanedler=h;
		mWhat=what;
		initRightWidge(mView);
		artListParaTemplet="baike_id="+mContext.getString(R.string.app_baike_id);
		category_Url=InfoDetailData.getSiteIntefaceURL(1, artListParaTemplet);
		loadCategoryList(category_Url);
	}
	public View getView(){
		return mView;
	}
	/**
	 * Packs a selection into one Message: what is the tag given to the constructor, arg1 the
	 * category id and obj the category name, so one Handler can tell this list's events apart from
	 * others it receives.
	 */
	private void sendMessage(int cId,String name){
		Message m=new Message();
		m.what=mWhat;
		m.obj=name;
		m.arg1=cId;
		mHanedler.sendMessage(m);
	}
	/**
	 * 初始化右边项的组件
	 */
	private void initRightWidge(View view) {
		mPullToRefreshExpandListView = (PullToRefreshExpandListView) view.findViewById(R.id.article_category_expandableListView);
		mPullToRefreshExpandListView.setMode(1);
		mPullToRefreshExpandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCategoryList(category_Url);
			}
		});
		mPullToRefreshExpandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
				loadCategoryList(category_Url);
			}
		});
		/**
		 * 添加空数据监听
		 */
		mPullToRefreshExpandListView.setOnRefreshNoDataListener(new PullToRefreshAdapterViewBase.OnRefreshNoDataListener() {
			@Override
			public void onRefresh() {
				//点击刷新
				mPullToRefreshExpandListView.showHeadView();
				loadCategoryList(category_Url);
			}
		});
		//右边的项
		right_expandCatList =mPullToRefreshExpandListView.getRefreshableView();
		//为右边二级分类的换色,组项的单击事件
		right_expandCatList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				//改变右边点击后的颜色
				parent.setSelector(R.drawable.group_selected);
				//没有子分类时直接发送所选分类
				if(right_child.get(groupPosition)==null){
					//二级部分的id
					int catID=right_group.get(groupPosition).id;
					String catName=right_group.get(groupPosition).catname;
					sendMessage(catID,catName);
					return true;
				}
				// Groups with children return false, so ExpandableListView expands or collapses
				// them as usual.
				return false;
			}
		});
		//子项的单击事件
		right_expandCatList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				//三级部分的id
				int catID=right_child.get(groupPosition).get(childPosition).id;
				String catName=right_child.get(groupPosition).get(childPosition).catname;
				sendMessage(catID,catName);
				return false;
			}
		});
		//为右边二级分类添加展开事件
		right_expandCatList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {//展开的时候，将展开的父类之外的其它父类的展开内容关闭
				int count=apater.getGroupCount();//得到右边列表组的个数
				//遍历右边的所有二级列表如果二级列表不是选中的那么关闭它
				for(int i=0;i<count;i++){
					// With four groups and group 2 expanded, groups 0, 1 and 3 are collapsed, so
					// at most one group stays open at a time.
					if(groupPosition!=i){
						right_expandCatList.collapseGroup(i);
					}
				}
			}
		});
		mPullToRefreshExpandListView.showHeadView();
	}
	/**
	 * 设置右边的二级列表
	 */
	private void setCatExpandableListLV(ExpandableListView expandList){
		// A null or empty group list shows the empty placeholder instead of building an adapter;
		// any adapter set by an earlier load stays attached.
		if(right_group!=null&&right_group.size()>0){
			//使用自定义的apater来显示，右边的二级列表(group,child)。
			apater=new InfoMuluApater(mContext,right_group,right_child);
			right_expandCatList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			right_expandCatList.setAdapter(apater);
		}else{
			//文章分类为空
			mPullToRefreshExpandListView.setEmptyView(R.layout.plug_empty,"暂无文章类别信息\n请稍后关注");
		}
	}
	private void loadCategoryList(String url){
		// Row views left from an earlier load are removed from the list before the new request
		// goes out.
		if(right_expandCatList.getChildCount()>0){
			//清除当前数据
			right_expandCatList.removeAllViewsInLayout();
		}
		// A new request object is made for each load; onGetResult reads the groups and children
		// from the result it gets back.
		muluRequest=new InfoMuluData(url);
		new HttpAsyncTask(mContext,new BaseActivity.OnUICallback() {
			@Override
			public void onProgress(int errorCode, String errMsg) { //Request执行错误
				// A failed request shows the error text as a toast and swaps in the network
				// placeholder view.
				CommonTool.showToastTip(mContext, errMsg);
				mPullToRefreshExpandListView.setEmptyView(R.layout.plug_network_other);
			}

			@Override
			public void onGetResult(AbstractRequest result) {
				mPullToRefreshExpandListView.onRefreshComplete();
				InfoMuluData mr=(InfoMuluData)result;
				// Both lists are replaced before the adapter is rebuilt, so group and child
				// positions stay aligned for the click listeners.
				right_group=mr.getGroupList();
				right_child=mr.getChildList();
				setCatExpandableListLV(right_expandCatList);

			}
			@Override
			public void onCancel() {
				mPullToRefreshExpandListView.onRefreshComplete();// 防止下拉刷新一直在刷新
			}
		}).execute(muluRequest);
	}
}
