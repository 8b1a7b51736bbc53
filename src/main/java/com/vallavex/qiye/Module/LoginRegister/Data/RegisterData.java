/*
 * Builds and parses register-and-login requests. The constructor sets the endpoint, and register
 * fills requestMapValues with the account fields plus a signature. parseRemaingInfo checks the
 * JSON reply and saves the user fields. LoginData extends this class and reuses the same parsing.
 */
package com.vallavex.qiye.Module.LoginRegister.Data;

import android.content.Context;

import com.vallavex.qiye.Base.AbstractRequest;
import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginConstant;
import com.vallavex.qiye.sdrxyy.R;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 
 * @ClassName: RegisterData
 * 
 * @Description: 注册 and 登录的强制登录
 */
public class RegisterData extends AbstractRequest {
    protected HashMap<String, String> valueMap = null;
    protected Context mContext;

    public RegisterData(Context mContext) {
        this.mContext = mContext;
        setUrl("https://passport.example/mobile/registerAndLogin.do");
    }

    /**
     * 处理返回的json数据
     * 
     * @param json
     *            返回的json字符串
     * @throws ErrorMsg
     *             数据异常抛出
     * @throws JSONException
     *             json解析抛出
     */
    @Override
    protected void parseRemaingInfo(String json) throws ErrorMsg, JSONException {
        String strReg = json;
        // These four fields are read from the reply and copied into the "User" global store under
        // the same names, but only when status equals "1". A null map throws a generic busy
        // message, and any other status throws the reply's msg text.
        String[] keys_Register = { "hduser", "userId", "userIden", "userNick" };
        valueMap = LoginConstant.getContentFromJson(mContext, strReg,
                keys_Register);
        if (valueMap == null) {
            throw new ErrorMsg("系统忙，请稍后再试");
        } else if (valueMap.get("status") == null
                || !valueMap.get("status").equals("1")) {
            throw new ErrorMsg(valueMap.get("msg"));
        } else {
            for (int i = 0; i < keys_Register.length; i++) {
                CommonTool.setGlobal("User",
                        keys_Register[i], valueMap.get(keys_Register[i]),
                        mContext);
            }
        }
    }

    /**
     * 
     * @Title: getValueMap
     * @Description: 获取返回map数据
     * @return HashMap<String,String>
     */
    public HashMap<String, String> getValueMap() {
        return valueMap;
    }

    public final void register(String name, String passWord, String nickName,
            String capcha) {
        if (name == null || passWord == null || nickName == null) {
            requestMapValues = new HashMap<String, String>();
        }
        if (capcha == null)
            capcha = "";
        String strSourceId = null, strId = null, strMd5Check = null;
        strSourceId = mContext.getString(R.string.baike_id);
        strId = CommonTool.getUUID(mContext);
        // The signature covers seven fields, including privateKey, which only goes into getSign
        // and is not sent. The sent map carries nine fields: sign takes the place of privateKey,
        // and ip and capcha are added.
        String[] keys_Sign = { "email", "password", "nick", "id", "mobileType",
                "sourceId", "privateKey" };
        String[] value_Sign = { name, passWord, nickName, strId, "android",
                strSourceId, "PRIVATE_KEY_PLACEHOLDER" };
        // 签名
        strMd5Check = LoginConstant.getSign("http://passport.example/mobile/registerAndLogin.do", keys_Sign,
                value_Sign);
        String[] keys = { "email", "password", "nick", "sourceId", "id",
                "mobileType", "ip", "sign", "capcha" };
        // A missing IP becomes an empty string, as a null capcha does above, so neither of those
        // values in the map is null.
        String strIp = CommonTool.getIp() == null ? ""
                : CommonTool.getIp();
        String[] values = { name, passWord, nickName, strSourceId, strId,
                "android", strIp, strMd5Check, capcha };
        requestMapValues = LoginConstant.getMap(keys, values);
    }
}
