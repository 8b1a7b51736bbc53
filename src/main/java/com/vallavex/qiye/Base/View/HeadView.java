/*
 * A title bar that inflates a header layout with left, right and extra buttons plus a main and a
 * secondary title, and adds it to itself. Taps on the left and right buttons go through set(),
 * which toggles the matching side of TabActivity.slidingView; the left side also hides the soft
 * keyboard. Callers choose button backgrounds through the getter methods, button visibility
 * through the show and dismiss methods, and text through the title setters.
 */
package com.vallavex.qiye.Base.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.Common.UI.TabActivity;
import com.vallavex.qiye.sdrxyy.R;

public class HeadView extends RelativeLayout{
	private static HeadView _inst = null;

	/**
	 * Creates the instance once, from whichever Activity calls first; later calls return it
	 * whatever Activity they pass.
	 */
	public static synchronized HeadView getInst(Activity c, AttributeSet attr) {
		if (_inst == null) {
			_inst = new HeadView(c, attr);
		}
		return _inst;
	}

	public static final int IDX_LEFT = 0;
	public static final int IDX_RIGHT = 1;
	private Context context;
	
	private View headView;
	private Button leftMenu;// 左侧菜单按钮
	private Button rightMenu;// 右侧菜单按钮
	private TextView chineseTitle;// 中间标题
	private TextView englishTitle;// 英文标题
	/**
	 * Order matters: init reads index 0 as the left button, 1 and 2 as the two titles, 3 as the
	 * right button and 4 as the extra button.
	 */
	private int[] ids = {R.id.btn_plug_leftmenu, R.id.txt_china_title, R.id.txt_english_title, R.id.btn_plug_rightmenu,
			R.id.btn_plug_othermenu};
	private Button otherMenu;// 其它自定义按钮
	
	private HeadView(Context context){
		super(context);
        this.context = context;
        init();
	}
	
	public HeadView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    this.context = context;
	    init();
	}
	
	private void init(){
		// Inflated with no parent, so layout params are set before it is added as a child.
		headView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.plug_head, null);
		leftMenu = (Button) headView.findViewById(ids[0]);
		leftMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HeadView.this.set(IDX_LEFT);
			}
		});
		rightMenu = (Button) headView.findViewById(ids[3]);
		rightMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				HeadView.this.set(IDX_RIGHT);
			}
		});
		otherMenu = (Button) headView.findViewById(ids[4]);
		chineseTitle = (TextView) headView.findViewById(ids[1]);
		englishTitle = (TextView) headView.findViewById(ids[2]);
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headView.setLayoutParams(params);
		addView(headView);
	}
	
	public View getLeftButton(int backgroundId){
        leftMenu.setBackgroundResource(backgroundId);
		return leftMenu;
	}
	
	public View getRightButton(int backGroundId) {
		rightMenu.setBackgroundResource(backGroundId);
		return rightMenu;
	}
	
	public View getOtherButton(int backGroundId){
		otherMenu.setBackgroundResource(backGroundId);
		// Unlike the left and right getters, this also makes the button visible, so the extra
		// button appears once it is requested.
		otherMenu.setVisibility(View.VISIBLE);
		return otherMenu;
	}
	
	/**
	 * Fetched on the first left tap and cached after that.
	 */
	private InputMethodManager imm;
	public void set(int idx){
		switch (idx){
            case IDX_LEFT:
            	// TabActivity.slidingView is a static reference and must be set before either
            	// button is tapped.
            	TabActivity.slidingView.showLeftOrMain();
            	if (imm == null) {
            		imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            	}
            	// Hides the keyboard for the sliding view's window whenever the left side is
            	// toggled.
            	imm.hideSoftInputFromWindow(TabActivity.slidingView.getWindowToken(), 
                        0);
				break;
            case IDX_RIGHT:
            	TabActivity.slidingView.showRightOrMain();
				break;
		}
	}
	/**
	 * 隐藏左右按钮
	 */
	public void dismissBothMenu(){
			leftMenu.setVisibility(View.GONE);
			rightMenu.setVisibility(View.GONE);
	}
	/**
	 * 显示左右按钮
	 */
	public void showBothMenu(){
		leftMenu.setVisibility(View.VISIBLE);
		rightMenu.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示左侧按钮
	 */
	public void showLeftMenu(){
		leftMenu.setVisibility(View.VISIBLE);
		rightMenu.setVisibility(View.GONE);
	}
	/**
	 * 显示右侧按钮
	 */
	public void showRightMenu(){
		rightMenu.setVisibility(View.VISIBLE);
		leftMenu.setVisibility(View.GONE);
	}
	/**
	 * 更新右侧按钮样式
	 * @param id
	 */
	public void updateRightStyle(int id){
		rightMenu.setBackgroundResource(id);
	}

	public void setTextLayoutLeft() {
	}
	
	/**
	 * Resolves both string resources through the context, then applies the same empty-text
	 * handling as the String overload.
	 */
	public void setTitle(int aChineseTitleId, int aEnglishTitleId) {
		setChineseTitle(context.getString(aChineseTitleId));
		setEnglishTitle(context.getString(aEnglishTitleId));
	}
	public void setRightButtonText(String str) {
		// Null clears the button text instead of being passed to setText.
		if (str == null) {
			rightMenu.setText("");
		} else {
			rightMenu.setText(str);
		}
	}
	/**
	 * 设置标题
	 * @param aChineseTitle 主标题
	 * @param aEnglishTitle 副标题
	 */
	public void setTitle(String aChineseTitle, String aEnglishTitle){
		setChineseTitle(aChineseTitle);
		setEnglishTitle(aEnglishTitle);
	}
	
	public void setChineseTitle(String aChineseTitle) {
		// Non-empty text is set without changing visibility; text that CommonTool.isEmpty treats
		// as empty hides the view instead.
		if (!CommonTool.isEmpty(aChineseTitle)){
            chineseTitle.setText(aChineseTitle);
		} else {
			chineseTitle.setVisibility(View.GONE);
		}
	}
	
	public void setEnglishTitle(String aEnglishTitle) {
		if (!CommonTool.isEmpty(aEnglishTitle)){
            englishTitle.setText(aEnglishTitle);
		} else {
			englishTitle.setVisibility(View.GONE);
		}
	}
}
