/*
 * Starts an outside transaction screen from a URI passed in this activity's intent and waits for
 * its result. It converts the result extras into a JSON object, renaming a few keys. It hands the
 * JSON text to the listener held by PnrService, then closes itself.
 */
package com.selrelia.pos.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selrelia.pos.device.DeviceConfig;
import com.selrelia.pos.trans.PnrService;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class TransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target URI string comes from the extra stored under DeviceConfig.TRANS_URI by
        // whoever started this activity.
        String trans_url = getIntent().getStringExtra(DeviceConfig.TRANS_URI);
        Intent posIntent = new Intent(DeviceConfig.TRANS_ACTION, Uri.parse(trans_url));
        // Request code 0 is never checked in onActivityResult, so any result, including a
        // cancelled one, is forwarded.
        startActivityForResult(posIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data an empty bundle is used, so the listener receives "{}".
        Bundle dataExtra = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
        JsonObject json = new JsonObject();
        for (String key : dataExtra.keySet()) {
            Timber.d("result key: %s", key);
            if ("Dev_id".equals(key)) {
                // Values are turned into text by concatenation, so a null extra becomes the string
                // "null".
                json.addProperty("deviceId", dataExtra.get(key) + "");
            } else if ("oriMerOrdId".equals(key) || "orgTermOrdId".equals(key)) {
                // Both source keys share one output name; if both are present, whichever keySet
                // yields last overwrites the other.
                json.addProperty("oriTermOrdId", dataExtra.get(key) + "");
            } else if ("orgMerOrdId".equals(key)) {
                json.addProperty("oriOutOrderId", dataExtra.get(key) + "");
            } else {
                json.addProperty(key, dataExtra.get(key) + "");
            }
        }
        PnrService.getInstance(getApplicationContext()).getPnrTransListener().onResult(json.toString());
        // Finishing only after the listener call means the JSON is sent before this screen goes
        // away.
        finish();
    }
}
