/*
 * Signs the buyer in, opens the settings screen over the main screen, presses exit and checks the
 * sign-out from three sides. Those are the body the app sent, the server's answer to the old
 * token, and what the app keeps locally. codeOfProfileRequest calls the server directly with
 * OkHttp, outside the app, so its result shows how the server itself now treats the token.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;

import org.junit.Test;

/** Signing out from the settings screen ends the session the sign-in opened. */
public class SignOutJobTest extends JobTestBase {

    @Test
    public void signOutSendsTheStoredTokenAndReturnsToSignIn() throws Exception {
        String token = signIn(BUYER, PASSWORD);
        MainAcitivityController main = start(MainAcitivityController.class, (android.os.Bundle) null);
        SettingActivity settings = start(SettingActivity.class, (android.os.Bundle) null);
        // A customer sign-in shows the user section of settings and hides the channel section.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lin_yonghu).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.lin_qudaoshang).getVisibility());
        // Forgets earlier started activities, so the next one read is the one sign-out starts.
        shadowOf(main).clearNextStartedActivities();

        settings.findViewById(R.id.tv_exit).performClick();
        await("sign-out", () -> settings.isFinishing());
        // The logout request body must carry the token the sign-in issued.
        assertEquals(token, JSON.parseObject(server.lastBody("/customer/logout")).getString("token"));
        // A profile request with the old token now gets envelope code 401, so the server no longer
        // accepts it.
        assertEquals(401, codeOfProfileRequest(token));
        assertEquals("", Constants.token);
        assertEquals("", SPUtils.getInstance().getString("token"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The envelope code the server gives a profile request with this token. */
    private int codeOfProfileRequest(String token) throws Exception {
        // The token sits at the top level next to the device and empty params. The answer's code
        // field is read, not the HTTP status.
        String body = "{\"token\":\"" + token + "\",\"device\":\"device_android\",\"params\":{}}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.url() + "/customer/get")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response and its body even when parsing throws.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getIntValue("code");
        }
    }
}
