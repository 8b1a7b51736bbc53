/*
 * Sends login requests by pointing the inherited request at the login endpoint. The parameter map
 * holds the email, the MD5-hashed password, the source id, the device UUID and a fixed mobile
 * type. Reply parsing and the stored result map come from RegisterData.
 */
package com.vallavex.qiye.Module.LoginRegister.Data;

import android.content.Context;

import com.vallavex.qiye.Base.Utils.CommonTool;
import com.vallavex.qiye.Module.LoginRegister.UI.LoginConstant;
import com.vallavex.qiye.sdrxyy.R;

import java.util.HashMap;

public class LoginData extends RegisterData {
    public LoginData(Context mContext) {
        super(mContext);
        // Replaces the register URL that the superclass constructor has just set.
        setUrl("https://passport.example/mobile/login.do");
    }

    public final void login(String name, String passWord) {
        if (name == null || passWord == null) {
            requestMapValues = new HashMap<String, String>();
        }
        String strSourceId = null, strId = null, strMobileType = "android";
        strSourceId = mContext.getString(R.string.baike_id);
        strId = CommonTool.getUUID(mContext);
        String[] keys = { "email", "password", "sourceId", "id", "mobileType" };
        String[] values = { name, CommonTool.getMD5Str(passWord), strSourceId,
                strId, strMobileType };
        requestMapValues = LoginConstant.getMap(keys, values);
    }
}
