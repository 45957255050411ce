package com.norlalix.aum.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.norlalix.aum.ui.theme.ThemeKt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXEntryActivity extends ComponentActivity implements IWXAPIEventHandler {

    public final String appId = "WECHAT_APP_ID_PLACEHOLDER";

    public IWXAPI wxApi;

    public final String logTag = "WXPayEntryActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeKt.useEnableEdgeToEdge(this);
        this.wxApi = WXAPIFactory.createWXAPI(this, this.appId);
        // Passes any WeChat request or response carried by the launching intent to onReq or onResp;
        // when it carried one, WeChat launched this activity, and no new login request goes out.
        if (this.wxApi.handleIntent(getIntent(), this)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // A new login request is sent only when the launching intent carried no WeChat message.
        this.wxApi.sendReq(req);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one, not the launching
        // intent.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        Log.d("WXEntryActivity onReq", baseReq.toString());
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Only logs; unlike the pay entry, this activity stays open after a response.
        StringBuilder sb = new StringBuilder("onPayFinish, errCode = ");
        sb.append(baseResp.errCode);
        Log.d(this.logTag, sb.toString());
    }
}
