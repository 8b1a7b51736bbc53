/*
 * Runs a booking form: it restores or receives a preselected city and shop, loads booking types
 * and branch shops over the network, lets the user pick a date, a shop and a type from slide-up
 * wheel views or a dialog, and submits the entered name, phone, head count and note. The selected
 * city, shop and type live in shared fields of this activity, which the pickers write and the
 * submit path reads. A launch flag switches the screen into a fixed-shop mode where the shop
 * cannot be changed and back simply closes the screen. The chosen shop is saved to shared config
 * on each submit so the next visit starts on it.
 */
package com.vallavex.qiye.Module.Booking.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.BaseActivity;
import com.vallavex.qiye.Base.Constant;
import com.vallavex.qiye.Base.HttpAsyncTask;
import com.vallavex.qiye.Base.Model.BookQiyeInfo;
import com.vallavex.qiye.Base.Model.CityShops;
import com.vallavex.qiye.Base.Utils.AndroidUtils;
import com.vallavex.qiye.Base.Utils.ApplicationEx;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Base.Utils.ConvertUtils;
import com.vallavex.qiye.Base.View.CaculatorDialog;
import com.vallavex.qiye.Base.View.DataPicker.CityWheelViews;
import com.vallavex.qiye.Base.View.DataPicker.TimeWheelViews;
import com.vallavex.qiye.Base.View.HeadView;
import com.vallavex.qiye.Module.Booking.Data.BookData;
import com.vallavex.qiye.Module.Booking.Data.BookShopData;
import com.vallavex.qiye.Module.Booking.Data.BookTypeData;
import com.vallavex.qiye.Module.BranchShop.UI.ShopDetailUI;
import com.vallavex.qiye.sdrxyy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the name, phone and head-count fields, routing those clicks to
 * scrollTo(View) so the tapped field is brought up in the scroll view.
 */
public class BookUI extends BaseActivity implements OnClickListener
{
    private EditText editName, editTel;
    private EditText editPersonCount, editNote;
    private TextView txtBookDate;
    /**
     * A value of 2 marks the fixed-shop mode: shop id, name and wheel index come from the
     * launching intent, and the shop picker, help icon and arrow are disabled or hidden.
     */
    protected int flagFromYuyue;
    private Animation mAnimationPushUpIn;
    private Animation mAnimationPushUpOut;
    private TimeWheelViews timeWheelViews;
    private CityWheelViews cityWheelViews;
    private TextView txt_book_shop;
    private View table_choose_shop;
    private ImageView image_shop_help;
    /**
     * The current city, shop id and shop name are read by submit, the shop-detail screen and
     * saveSubmitShop, and written by createView, initCurrentItem and the shop wheel's confirm.
     */
    protected String mCurrentCity;
    protected String mCurrentShopId;
    protected String mCurrentShopName;
    private ImageView image_type_help;
    private View layout_book_type;
    private TextView txt_book_type;
    private TextView tvFenDianTip;
    /**
     * The two arrays are parallel: index i of the name array labels the type whose id is at index
     * i of the id array. Both start empty until the type request succeeds.
     */
    public String[] strArrayYuyueTypeName = new String[] {};
    public String[] strArrayYuyueTypeId = new String[] {};
    protected String mCurrentYuyueTypeName = "";
    protected String mCurrentYuyueTypeId = "";
    /**
     * Index of the last type picked in the dialog, passed to the help screen. It stays 0 until the
     * user picks, which matches the first type used as the default.
     */
    protected int mWhich;
    protected boolean scrolling;

    @Override
    public void createView()
    {
        View mainView = LayoutInflater.from(this).inflate(R.layout.ui_book,
                null);
        setContentView(mainView);

        // With no id to book against, the screen closes at once and initView is skipped, so every
        // view field stays null for this instance.
        if (Constant.getInst().BAIKEID == 0) {
            CommonTool.showToastTip(getBaseContext(), "参数传递失败");
            finish();
        } else {
            mAnimationPushUpIn = AnimationUtils
                    .loadAnimation(this, R.anim.slide_up_in);
            mAnimationPushUpOut = AnimationUtils.loadAnimation(this,
                    R.anim.slide_down_out);
            super.setMenuTitle("我要预约");

            flagFromYuyue = getIntent().getIntExtra("fromyuyue", 0);
            // In fixed-shop mode the city comes from the current location if one is known, and the
            // shop comes from intent extras. Otherwise only the city is restored here; the shop is
            // restored later in initCurrentItem once the shop list is known.
            if (flagFromYuyue == 2) {
                if (Constant.currentLocation != null)
                    mCurrentCity = Constant.currentLocation.city;
                mCurrentShopId = getIntent().getStringExtra("shop_id");
                mCurrentShopName = getIntent().getStringExtra("shop_name");
                // Index of the shop inside its city's list, used when opening the shop-detail
                // screen.
                mCurrentShopItem = getIntent().getIntExtra("currentId", 0);
            } else// 记忆上次预约的城市
            {
                String strmCurrentCity = CommonTool.getGlobal(Constant.SHARED_CONFIG,
                        "mCurrentCity", this);
                if (!CommonTool.isEmpty(strmCurrentCity)) {
                    mCurrentCity = strmCurrentCity;
                }
            }

            initView(mainView);
        }
    }

    private Handler handler = new Handler();

    Runnable runnable;


    /**
     * Starts two separate requests, one for booking types and one for branch shops, and hands each
     * result to its process method. The shop request receives mCurrentShopName, which is only set
     * at this point in fixed-shop mode and is null otherwise.
     */
    @Override
    public void initViewData()
    {

        // 获取网络数据 预约类型
        new HttpAsyncTask(this, new OnUICallback()
        {

            @Override
            public void onGetResult(AbstractRequest result)
            {
                BookTypeData request = (BookTypeData) result;
                // 处理预约类型数据
                processBookingTypeNetResult(request);
            }

            // Shows the placeholder text and hides the type help icon, the same state
            // processBookingTypeNetResult sets for an empty list.
            @Override
            public void onProgress(int progress, String msg)
            {
                txt_book_type.setText("暂无预约类型");
                image_type_help.setVisibility(View.GONE);

            }

            @Override
            public void onCancel()
            {

            }
        }).execute(new BookTypeData(this));

        // 获取数据分店
        new HttpAsyncTask(this, new OnUICallback()
        {

            // Casts the generic result back to the shop request type it was executed with.
            public void onGetResult(AbstractRequest result)
            {
                BookShopData request = (BookShopData) result;
                // 获取分店数据
                processBookingShopResult(request);
            }

            @Override
            public void onProgress(int progress, String msg)
            {
                txt_book_shop.setText("暂无分店");
                image_shop_help.setVisibility(View.GONE);

            }

            @Override
            public void onCancel()
            {

            }
        }).execute(new BookShopData(this, mCurrentShopName));

    }

    /**
     * cityShops[i][j] is the display name of shop j in city cities[i], and cityShopIds has the
     * same shape with shop ids. For example, cities {A, B} with cityShops {{a1, a2}, {b1}} gives
     * cityShopIds {{id_a1, id_a2}, {id_b1}}.
     */
    String[] cities = new String[] {};
    String[][] cityShops = new String[][] {};
    String[][] cityShopIds = new String[][] {};
    protected int mCurrentCityItem;
    protected int mCurrentShopItem;

    /**
     * With an empty shop list it shows the placeholder and hides the help icon, and no picker
     * listener is attached. Otherwise it copies the city and shop arrays from the request and,
     * outside fixed-shop mode, restores the saved shop before showing its name.
     */
    protected void processBookingShopResult(BookShopData request)
    {
        final List<CityShops> yuyueshops = request.yuyueshops;
        if (AndroidUtils.isEmpty(yuyueshops)) {
            txt_book_shop.setText("暂无分店");
            image_shop_help.setVisibility(View.GONE);
        }

        else {
            cities = request.cities;
            cityShops = request.cityShops;
            cityShopIds = request.cityShopIds;
            mCurrentCityItem = request.mCurrentCityItem;

            // In fixed-shop mode the shop came from the intent, so the saved selection must not
            // overwrite it.
            if (flagFromYuyue != 2)
                initCurrentItem();
            txt_book_shop.setText(mCurrentShopName);
            table_choose_shop.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // The row listener is attached in both modes, but the wheel only opens outside
                    // fixed-shop mode.
                    if (flagFromYuyue != 2)
                        showCityShop();

                }
            });

            image_shop_help.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // The branch data is stored on the application object before the detail screen
                    // starts, so the detail screen finds the shops of the current city.
                    saveBranchShopInfo(yuyueshops);
                    switchBranchShopDetail();// 打开分店详细
                }
            });

        }
    }

    /**
     * An empty type list leaves the name and id arrays empty and attaches no dialog listener, so
     * showYuyueTypeDialog can only be reached once there is at least one type.
     */
    protected void processBookingTypeNetResult(BookTypeData request)
    {
        if (AndroidUtils.isEmpty(request.yuyueTypes)) {
            txt_book_type.setText("暂无预约类型");
            image_type_help.setVisibility(View.GONE);

        }

        else {
            strArrayYuyueTypeName = request.strArrayYuyueTypeName;
            strArrayYuyueTypeId = request.strArrayYuyueTypeId;
            // Defaults the selection to the first type so a submit without opening the dialog
            // still sends a type id.
            mCurrentYuyueTypeName = strArrayYuyueTypeName[0];
            mCurrentYuyueTypeId = strArrayYuyueTypeId[0];
            txt_book_type.setText(mCurrentYuyueTypeName);
            layout_book_type.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    showYuyueTypeDialog();
                }
            });
            image_type_help.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(BookUI.this,
                            BookHelpUI.class);
                    // Passes the index of the selected type, not its id.
                    intent.putExtra("mWhich", mWhich);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Opens the shop-detail screen for the current shop with fromFlag 1 and the shop's index
     * within its city.
     */
    public void switchBranchShopDetail()
    {
        Intent intent = new Intent(this, ShopDetailUI.class);
        intent.putExtra("shop_id", mCurrentShopId);
        intent.putExtra("shop_name", mCurrentShopName);
        intent.putExtra("currentId", mCurrentShopItem);
        intent.putExtra("fromFlag", 1);
        startActivity(intent);
    }

    /**
     * In fixed-shop mode it copies the application's general branch data into the booking slot.
     * Otherwise it takes the CityShops entry at mCurrentCityItem, which relies on the shop list
     * lining up index by index with cities.
     */
    public void saveBranchShopInfo(List<CityShops> yuyueshops)
    {
        ApplicationEx ex = (ApplicationEx) getApplication();
        if (flagFromYuyue == 2)
            ex.setBranchStoreData_yuyue(ex.getBranchStoreData());
        else
            ex.setBranchStoreData_yuyue(yuyueshops.get(mCurrentCityItem)
                    .branchStoreData);
    }

    /**
     * 设置当前记忆选中的地区和分店
     */
    protected void initCurrentItem()
    {
        // Requires at least one city and one shop in the first city, since an empty saved value
        // falls back to cities[0] and to [0][0] of the shop arrays.
        if (CommonTool.isEmpty(mCurrentCity))
            mCurrentCity = cities[0];
        String strmCurrentShopId = CommonTool.getGlobal(Constant.SHARED_CONFIG,
                "mCurrentShopId", this);
        // An empty or missing saved id falls back to the first shop of the first city. A saved
        // name is restored independently of the id, so the two come from separate keys.
        if (CommonTool.isEmpty(strmCurrentShopId))
            mCurrentShopId = cityShopIds[0][0];
        else
            mCurrentShopId = strmCurrentShopId;

        String strmCurrentShopName = CommonTool.getGlobal(Constant.SHARED_CONFIG,
                "mCurrentShopName", this);
        if (CommonTool.isEmpty(strmCurrentShopName))
            mCurrentShopName = cityShops[0][0];
        else
            mCurrentShopName = strmCurrentShopName;

        // The wheel positions follow the restored shop, so the picker and the help open on it.
        for (int i = 0; i < cityShopIds.length; i++)
            for (int j = 0; j < cityShopIds[i].length; j++)
                if (cityShopIds[i][j].equals(mCurrentShopId)) {
                    // Every match overwrites the indices, so the last match wins. Example: ids
                    // {{x, y}, {z}} with saved id z gives city item 1 and shop item 0. With no
                    // match, the city index keeps the request's value and the shop index keeps its
                    // previous value.
                    mCurrentCityItem = i;
                    mCurrentShopItem = j;
                }
    }

    /**
     * 初始化页面和控件
     * 
     * @param view
     */
    private void initView(final View view)
    {
        initHeadView();

        timeWheelViews = (TimeWheelViews) findViewById(R.id.layout_datepicker);
        cityWheelViews = (CityWheelViews) findViewById(R.id.layout_cityshop);
        scrollView = (ScrollView) view.findViewById(R.id.layout_scrollview);
        txtBookDate = (TextView) view.findViewById(R.id.txt_book_date);
        // The date row starts at the current time in the same format the date wheel reads back in
        // showDateTimePicker and that is sent as the booking time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        txtBookDate.setText(sdf.format(new Date(System.currentTimeMillis())));
        // Giving the read-only date field initial focus keeps the keyboard from opening on the
        // name field.
        txtBookDate.requestFocus();
        View table_yuyue_date = view.findViewById(R.id.table_yuyue_date);
        table_yuyue_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                showDateTimePicker();
                // Hiding the keyboard here also moves focus to the date field, whose focus
                // listener hides the keyboard again.
                dealShowKeyboard(false, v);
            }
        });

        txtBookDate.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus) {
                    dealShowKeyboard(false, v);
                }
            }
        });

        editName = (EditText) view.findViewById(R.id.edittxt_book_name);
        editTel = (EditText) view.findViewById(R.id.edittxt_book_tel);
        editPersonCount = (EditText) view
                .findViewById(R.id.edittxt_book_person_count);
        editNote = (EditText) view.findViewById(R.id.edittxt_book_note);

        // 预约姓名，电话，人数 启动屏幕上移监听
        OnFocusChangeListener onEditTextFocusChangeListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // When a text field gains focus, any open wheel is closed and the keyboard is
                // shown for that field, then the form is scrolled so the field is visible.
                if (hasFocus) {
                    int type = 0;
                    dealShowDateTimePickerLayout(false, v, type);
                    scrollTo(v);
                }
            }

        };

        editName.setOnClickListener(this);
        editName.setOnFocusChangeListener(onEditTextFocusChangeListener);
        editName.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event)
            {
                // The Next action on name, phone and head count moves focus along that order to
                // the note. Returning false lets the framework handle the action as well.
                switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    editTel.requestFocus();
                    break;

                default:
                    break;
                }
                return false;
            }
        });
        editTel.setOnClickListener(this);
        editTel.setOnFocusChangeListener(onEditTextFocusChangeListener);
        editTel.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event)
            {

                switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    editPersonCount.requestFocus();
                    break;

                default:
                    break;
                }
                return false;
            }
        });
        editPersonCount.setOnClickListener(this);
        editPersonCount.setOnFocusChangeListener(onEditTextFocusChangeListener);
        editPersonCount.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event)
            {
                switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    editNote.requestFocus();
                    break;

                default:
                    break;
                }
                return false;
            }
        });
        editNote.setOnFocusChangeListener(onEditTextFocusChangeListener);
        // 初始化分店信息
        table_choose_shop = view.findViewById(R.id.table_choose_shop);
        txt_book_shop = (TextView) view.findViewById(R.id.txt_book_fendian);
        image_shop_help = (ImageView) view.findViewById(R.id.image_fendian_help);
        tvFenDianTip = (TextView)findViewById(R.id.tvFenDianTip);
        // 如果是从分店存储跳过来
        if (flagFromYuyue == 2) {
            // Fixed-shop mode relabels the row and hides the help icon and arrow, so the row no
            // longer looks tappable.
            image_shop_help.setVisibility(View.GONE);
            tvFenDianTip.setText("分店名称：");
            findViewById(R.id.image_fendian_arrow).setVisibility(View.GONE);
        }
        // 初始化预约类型
        layout_book_type = view.findViewById(R.id.table_yuyue_type);
        txt_book_type = (TextView) view.findViewById(R.id.txt_book_type);
        image_type_help = (ImageView) view.findViewById(R.id.image_type_help);

        // 提交
        Button btnSubmit = (Button) view.findViewById(R.id.btn_book_submit);
        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                String name = editName.getText().toString().trim();
                String tel = editTel.getText().toString().trim();
                String person_count = editPersonCount.getText().toString()
                        .trim();
                String note = editNote.getText().toString().trim();

                // Only a name and a phone are required; the head count and note may be empty.
                boolean isCan = isCanSubmit(name, tel);
                if (isCan) {
                    BookQiyeInfo bqi = buildUpBookingInfo(name, tel, person_count, note);
                    submitUI(bqi);
                }

            }
        });

    }

    private void initHeadView()
    {
        HeadView headView = (HeadView)findViewById(R.id.layout_nav);
        headView.setVisibility(View.VISIBLE);
        headView.setTitle(menuName, null);
        headView.showBothMenu();
        
        headView.getRightButton(R.drawable.histroy_zixun).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                switchBookingHistroy();
            }
        });
        // Only fixed-shop mode gets a custom back button that closes the screen with the closing
        // animation, the same exit onKeyDown uses for this mode.
        if(flagFromYuyue == 2)
        {
            headView.getLeftButton(R.drawable.icon_btn_back).setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    BookUI.this.finish();
                    CommonTool.closeAnimation(BookUI.this);
                }
            });
        }
    }

    /**
     * 构造参数
     * 
     * @param name
     * @param tel
     * @param person_count
     * @param note
     * @return
     */
    protected BookQiyeInfo buildUpBookingInfo(String name, String tel,
            String person_count, String note)
    {
        // Fills the booking from the current form: the configured id, the trimmed inputs and the
        // date text as shown on screen.
        BookQiyeInfo bqi = new BookQiyeInfo();
        bqi.baikeid = Constant.getInst().BAIKEID;
        bqi.name = name;
        bqi.time = txtBookDate.getText().toString().trim();
        bqi.telephone = tel;
        // An empty head count leaves count unset on the new object instead of parsing an empty
        // string.
        if (!TextUtils.isEmpty(person_count))
            bqi.count = Integer.parseInt(person_count);
        bqi.remark = note;
        return bqi;
    }

    /**
     * 验证参数
     * 
     * @param name
     * @param tel
     * @return
     */
    protected boolean isCanSubmit(String name, String tel)
    {
        // Checks the name before the phone and stops at the first failure. Example: with both
        // empty, only the name message appears and the name field gets focus.
        boolean flag = true;
        if (TextUtils.isEmpty(name)) {
            CommonTool.showToastTip(getApplicationContext(), "必须填写姓名");
            editName.requestFocus();
            flag = false;
        } else if (TextUtils.isEmpty(tel)) {
            CommonTool.showToastTip(getApplicationContext(), "必须填写手机号");
            editTel.requestFocus();
            flag = false;
        }
        return flag;
    }

    /**
     * 打开预约历史记录界面
     */
    public void switchBookingHistroy()
    {
        Intent intent = new Intent(this, BookHistroyUI.class);
        // Started for a result so that coming back from the history screen reaches
        // onActivityResult, which clears the form.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onDestroy()
    {
        // Removes pending callbacks of the first handler so nothing posted to it runs after the
        // activity is gone.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    public void saveSubmitShop()
    {
        // Persists the city, shop id and shop name under the keys createView and initCurrentItem
        // read back on the next visit.
        CommonTool.setGlobal(Constant.SHARED_CONFIG, "mCurrentCity",
                mCurrentCity, this);
        CommonTool.setGlobal(Constant.SHARED_CONFIG, "mCurrentShopId",
                mCurrentShopId, this);
        CommonTool.setGlobal(Constant.SHARED_CONFIG, "mCurrentShopName",
                mCurrentShopName, this);
    }

    /**
     * 提交预约
     * 
     * @param bqi
     */
    private void submitUI(BookQiyeInfo bqi)
    {

        // The shop is saved before the request starts, so it is remembered even when the booking
        // fails.
        saveSubmitShop();
        final BookData bookRequest = new BookData(this);
        bookRequest.setRequestMapValues(bookRequest.buildParams(bqi,
                mCurrentYuyueTypeId, mCurrentShopId));
        new HttpAsyncTask(this, new OnUICallback() {

            @Override
            public void onGetResult(AbstractRequest result)
            {
                BookData request = (BookData) result;
                int status = request.status;
                String msg = request.msg;
                // A status of 1 counts as success and opens the history screen. Any other status
                // shows the server's message as returned.
                if (status == 1) {
                	BaseActivity._activity.showToast("预约成功");
                    switchBookingHistroy();
                } else
                	BaseActivity._activity.showToast(msg);
            }

            @Override
            public void onProgress(int progress, String msg)
            {
            	// Appends a failure suffix to whatever message the task reports.
            	BaseActivity._activity.showToast(msg + ",预约失败");

            }

            @Override
            public void onCancel()
            {

            }
        }).execute(bookRequest);
    }

    /**
     * 显示或隐藏键盘
     * 
     * @param flag
     */
    void dealShowKeyboard(boolean flag, View et)
    {
        // With true it focuses the view and forces the keyboard open. With false it hides the
        // keyboard for the view's window and moves focus to the date field, so no text field keeps
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (flag) {
            et.requestFocus();
            imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);

        } else {

            // Uses the given view's window token, so the view must already be attached.
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            txtBookDate.requestFocus();
        }
    }

    /**
     * 设置滚轮弹出或收回
     * 
     * @param isShow
     * @param v
     */
    void dealShowDateTimePickerLayout(boolean isShow, View v, int type)
    {
        boolean isTimeVisaible = false;
        boolean isShopVisiable = false;

        // Visibility is read before any change, so the show branch can skip replaying the slide-in
        // on an already open wheel.
        if (timeWheelViews.getVisibility() == View.VISIBLE) {
            isTimeVisaible = true;
        }
        if (cityWheelViews.getVisibility() == View.VISIBLE) {
            isShopVisiable = true;
        }

        if (isShow) {
            // Type 0 is the date wheel and type 1 the shop wheel. Opening one hides the other
            // first, so at most one wheel is visible.
            if (type == 0 && !isTimeVisaible) {
                cityWheelViews.setVisibility(View.GONE);
                timeWheelViews.setVisibility(View.VISIBLE);
                timeWheelViews.startAnimation(mAnimationPushUpIn);
            } else if (type == 1 && !isShopVisiable) {
                timeWheelViews.setVisibility(View.GONE);
                cityWheelViews.setVisibility(View.VISIBLE);
                cityWheelViews.startAnimation(mAnimationPushUpIn);
            }
            // Every caller of the show branch passes null, so the keyboard step only runs when a
            // view is given.
            if (v != null)
                dealShowKeyboard(false, v);
        } else {
            // The hide branch ignores type and closes whichever wheel is open. Example: back while
            // the shop wheel is open, called with type 0, still closes it.
            if (isTimeVisaible) {
                timeWheelViews.startAnimation(mAnimationPushUpOut);
                timeWheelViews.setVisibility(View.GONE);
            }
            if (isShopVisiable) {
                cityWheelViews.startAnimation(mAnimationPushUpOut);
                cityWheelViews.setVisibility(View.GONE);
            }
            // Callers passing a view reach this from a text field's focus change, so the keyboard
            // reopens for that field once the wheels are down.
            if (v != null)
                dealShowKeyboard(true, v);

        }
    }

    /**
     * 显示选择时间滚轮
     */

    private void showDateTimePicker()
    {

        // The wheels start from the date text currently shown, so reopening the picker shows the
        // last confirmed value.
        timeWheelViews.initTimeWheels(((TextView) findViewById(R.id.txt_book_date))
                .getText().toString().trim());
        // 初始化监听事件
        timeWheelViews
                .setOnButtonClickLister(new TimeWheelViews.OnButtonClickListener() {

                    @Override
                    public void confirmClick(String checkedTime)
                    {
                        ((TextView) findViewById(R.id.txt_book_date))
                                .setText(checkedTime);
                        // Both confirm and cancel close the picker. Only confirm writes the chosen
                        // time into the date row.
                        dealShowDateTimePickerLayout(false, null, 0);
                    }

                    @Override
                    public void cancelClick()
                    {
                        dealShowDateTimePickerLayout(false, null, 0);
                    }
                });
        dealShowDateTimePickerLayout(true, null, 0);
    }

    /**
     * 显示城市和分店
     */
    public void showCityShop()
    {
        // The shop wheel opens on the stored city and shop indices, restored from the saved shop
        // or set by the last confirm.
        cityWheelViews.initCityShopWheels(cities, cityShops, mCurrentCityItem,
                mCurrentShopItem);
        cityWheelViews
                .setOnButtonClickLister(new CityWheelViews.OnButtonClickListener() {

                    @Override
                    public void confirmClick(int currentCityItem,
                            int currentShopItem)
                    {
                        mCurrentCityItem = currentCityItem;
                        mCurrentShopItem = currentShopItem;

                        // The picked indices look up the city, shop id and shop name from the
                        // parallel arrays. Example: confirming (1, 0) with cities {A, B} selects B
                        // and cityShopIds[1][0].
                        mCurrentCity = cities[currentCityItem];
                        mCurrentShopId = cityShopIds[currentCityItem][currentShopItem];
                        mCurrentShopName = cityShops[currentCityItem][currentShopItem];
                        txt_book_shop
                                .setText(cityShops[currentCityItem][currentShopItem]);
                        dealShowDateTimePickerLayout(false, null, 1);
                    }

                    @Override
                    public void cancelClick()
                    {
                        dealShowDateTimePickerLayout(false, null, 1);
                    }
                });
        dealShowDateTimePickerLayout(true, null, 1);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;

        // 判断用户是否是点击了后退键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open wheel and consumes the key. Only with both wheels closed
            // does it leave the screen, with the closing animation in fixed-shop mode or through
            // the default handling otherwise.
            if (findViewById(R.id.layout_datepicker).getVisibility() == View.VISIBLE) {
                this.dealShowDateTimePickerLayout(false, null, 0);
                flag = true;
            } else if (findViewById(R.id.layout_cityshop).getVisibility() == View.VISIBLE) {
                this.dealShowDateTimePickerLayout(false, null, 1);
                flag = true;
            }
            else if (flagFromYuyue == 2) {
                finish();
                CommonTool.closeAnimation(this);
                flag = true;
            } else {
                flag = super.onKeyDown(keyCode, event);
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    
    final int mRequestCode = 10003;
    /**
     * 显示预约类型
     */
    public void showYuyueTypeDialog()
    {
        // Lists the type names. The picked index selects both the id and the name from the
        // parallel arrays, and is kept for the help screen.
        final CaculatorDialog caculatorDialog = new CaculatorDialog(
                this);
        caculatorDialog.setDialogTitle("预约项目");
        caculatorDialog.setItems(strArrayYuyueTypeName,
                new CaculatorDialog.OnListItemClickListener() {

                    @Override
                    public void onListItemClick(int which)
                    {
                        mCurrentYuyueTypeId = strArrayYuyueTypeId[which];
                        mCurrentYuyueTypeName = strArrayYuyueTypeName[which];
                        mWhich = which;
                        BookUI.this.txt_book_type
                                .setText(mCurrentYuyueTypeName);
                    }
                });
        caculatorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        // Clears the form on any return, whatever the request or result code.
        clearEdit();
    }

    /**
     * 每次预约完成后 清空文本框
     */
    public void clearEdit()
    {
        // The date keeps its value while the four text fields are emptied. Focus goes to the date
        // field so the keyboard does not open on a cleared field.
        txtBookDate.requestFocus();
        txtBookDate.setFocusable(true);
        txtBookDate.setFocusableInTouchMode(true);
        editName.setText("");
        editTel.setText("");
        editPersonCount.setText("");
        editNote.setText("");
    }

    @Override
    public void onClick(View v)
    {
        // Only name, phone and head count register this listener, so every click arrives at
        // scrollTo with one of those ids.
        scrollTo(v);
    }
    ScrollView scrollView = null;
    /**
     * 滚动视图到指定的view
     */
    public void scrollTo(View v)
    {
        // Measures the four fields with no size limit to get their natural heights, which are
        // summed into the scroll target for the clicked field.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        editName.measure(w, h);
        editTel.measure(w, h);
        editPersonCount.measure(w, h);
        editNote.measure(w, h);

        // 预约姓名的高度另加 20
        final int h1 = editName.getMeasuredHeight() + 20;
        final int h2 = editTel.getMeasuredHeight();
        final int h3 = editPersonCount.getMeasuredHeight();
        final int h4 = editNote.getMeasuredHeight();

        // Each field scrolls past its own height plus those above it. Example: with every measured
        // height 40, the name case passes (40 + 20) + 40 = 100 to dip2px. The note field has no
        // case and does not scroll. The 200 ms delay gives the keyboard time to open before the
        // scroll.
        switch (v.getId()) {
        case R.id.edittxt_book_name:
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    scrollView
                            .scrollTo(
                                    0,
                                    ConvertUtils.dip2px(getApplicationContext(),
                                            h1 + h2));
                }
            }, 200);
            break;
        case R.id.edittxt_book_tel:
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    scrollView
                            .scrollTo(
                                    0,
                                    ConvertUtils.dip2px(getApplicationContext(),
                                            h1 + h2 + h3));
                }
            }, 200);
            break;
        case R.id.edittxt_book_person_count:
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    scrollView
                            .scrollTo(
                                    0,
                                    ConvertUtils.dip2px(getApplicationContext(),
                                            (h1 + h2 + h3 + h4)));
                }
            }, 200);
            break;
        }

    }
    
    Handler mHandler = new Handler();

    /**
     * 根据指定的postion 滚动scrollview
     */
    public void scrollTo(final int position)
    {
        // Scrolls to a caller-given position after the same 200 ms delay, converting it with
        // dip2px just as the per-field version does.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                scrollView.scrollTo(
                        0,
                        ConvertUtils.dip2px(getApplicationContext(),
                                position));
            }
        }, 200);
    }
    
}
