/*
 * Receives WeChat results routed to this activity. onCreate and onNewIntent hand the intent to the
 * WeChat API, which calls back onReq or onResp. On a successful pay response, onResp records the
 * purchase in the app log and analytics, starts a user-info refresh and shows a toast. It finishes
 * the activity on every response. wxApi is assigned in onCreate, so onNewIntent relies on onCreate
 * having run first.
 */
package com.norlalix.aum.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.norlalix.aum.R;
import com.norlalix.aum.models.UserInfo;
import com.norlalix.aum.ui.theme.ThemeKt;
import com.norlalix.aum.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class WXPayEntryActivity extends ComponentActivity implements IWXAPIEventHandler {

    public final String appId = "WECHAT_APP_ID_PLACEHOLDER";

    public IWXAPI wxApi;

    public final String logTag = "WXPayEntryActivity";

    @Override
    public final void onReq(BaseReq baseReq) {
        Log.d("WXPayEntry onReq", baseReq.toString());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeKt.useEnableEdgeToEdge(this);
        setContentView(R.layout.pay_widget);
        this.wxApi = WXAPIFactory.createWXAPI(this, this.appId);
        IWXAPI iwxapi = this.wxApi;
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the intent
        // that first started the activity.
        setIntent(intent);
        IWXAPI iwxapi = this.wxApi;
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        String str = this.logTag;
        StringBuilder sb = new StringBuilder("onPayFinish, errCode = ");
        sb.append(baseResp.errCode);
        Log.d(str, sb.toString());
        // Type 5 is a WeChat Pay response; errCode 0 means success
        if (baseResp.getType() == 5 && baseResp.errCode == 0) {
            LogUtils.INSTANCE.appendLog("购买成功");
            Log.d("logManual", "购买成功");
            WXPayEntryActivity wXPayEntryActivity = this;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "购买成功");
            // Sends a "manual" analytics event whose "event" value is the purchase text logged
            // above.
            MobclickAgent.onEventObject(wXPayEntryActivity, "manual", hashMap);
            // Starts a server request on the main scope without waiting for it (it refreshes the
            // user's products, so the PRO state follows the payment); the activity finishes right
            // after.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> UserInfo.Companion.refreshUserInfo(continuation));
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(wXPayEntryActivity, getString(R.string.purchase__payment_successful), 0).show();
        }
        // Runs for failed, canceled and non-pay responses too, so the activity never stays open
        // after a result arrives.
        finish();
    }
}
