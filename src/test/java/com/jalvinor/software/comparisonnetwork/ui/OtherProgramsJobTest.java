/*
 * Drives three screens from outside the main app under Robolectric and checks what they pass on:
 * the URLs a web shell loads into its WebView, a receipt rendered to bitmaps and sent to a printer
 * through a bound device service, and the JSON a transaction screen hands its listener. Each test
 * starts an activity with the inherited start helper and feeds it intents or activity results
 * through Robolectric shadows. It calls idle so queued main-thread work runs before anything is
 * asserted. The scan flow depends on the static CaptureActivity.scannedText, which the test sets
 * and then clears, and the transaction flow reports through the PnrService singleton's listener.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.king.zxing.CaptureActivity;
import com.selrelia.aidl.deviceService.DeviceServiceStandIn;
import com.selrelia.aidl.printer.AidlPrinterListener;
import com.selrelia.pos.device.DeviceConfig;
import com.selrelia.pos.device.PnrDevice;
import com.selrelia.pos.printer.VectorPrinting;
import com.selrelia.pos.printer.line.BarCodeLine;
import com.selrelia.pos.printer.line.DivisionLine;
import com.selrelia.pos.printer.line.Line;
import com.selrelia.pos.printer.line.QRLine;
import com.selrelia.pos.printer.line.TextLine;
import com.selrelia.pos.printer.line.ThreeColumnLine;
import com.selrelia.pos.trans.PnrService;
import com.selrelia.pos.ui.TransActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.core.activity.MainActivity;

/** The web shell and the POS kit: the classes of the other programs in this tree. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherProgramsJobTest extends JobTestBase {

    @Test
    public void webShellLoadsItsPageAndHandsAPosScanToIt() throws Exception {
        // The shell reads its page path from a Bundle stored under the "key" extra; "/#/order" is
        // appended to the site's h5 base, which gives the URL asserted below.
        Bundle key = new Bundle();
        key.putString("path", "/#/order");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", key);
        MainActivity shell = start(MainActivity.class, intent);
        WebView web = shell.findViewById(cn.talrolor.core.R.id.webView);
        assertEquals("https://www.portal.example/h5/#/order", shadowOf(web).getLastLoadedUrl());
        // A second intent with another path loads that page.
        Bundle next = new Bundle();
        next.putString("path", "/#/mine");
        // onNewIntent is protected, so it is called by reflection; the intent needs no component
        // because it is delivered straight to the running shell.
        ReflectionHelpers.callInstanceMethod(shell, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("key", next)));
        assertEquals("https://www.portal.example/h5/#/mine", shadowOf(web).getLastLoadedUrl());

        // The page calls window.android.scanPos(); the scanner reads a POS code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Presets the text that CaptureActivity reports as scanned; it is reset to null once the
        // scan assertions pass.
        CaptureActivity.scannedText = "ABCDEFG12345";
        // The object the page sees as window.android is fetched from the shadow WebView, and its
        // scanPos method is invoked reflectively, as page script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        bridge.getClass().getMethod("scanPos").invoke(bridge);
        // idle runs the bridge's queued work so the capture request has been made before the next
        // started activity is read.
        idle();
        ShadowActivity.IntentForResult request = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        // The capture screen really runs with the requested intent, so its own result code and
        // intent are produced and can be handed back to the shell with receiveResult.
        Activity capture = start(CaptureActivity.class, request.intent);
        shadowOf(shell).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        // The twelve-character scan "ABCDEFG12345" comes back as two strings, a seven-character
        // part and a five-character part, passed as a JSON array to the page's getScanData.
        assertEquals("javascript:getScanData([\"ABCDEFG\",\"12345\"])", shadowOf(web).getLastLoadedUrl());
        CaptureActivity.scannedText = null;

        // The payment app's answer reaches the page as the same object, written out safely.
        shell.onActivityResult(MainActivity.REQUEST_CODE_TONGLIAN_PAY, Activity.RESULT_OK,
                new Intent().putExtra("RESPONSE", "{\"rejCode\":\"00\",\"reason\":\"满100减5%\"}"));
        // onActivityResult is public and is called directly with the payment request code; idle
        // then lets the resulting page call run.
        idle();
        assertEquals("javascript:getPay({\"rejCode\":\"00\",\"reason\":\"满100减5\\u0025\"})", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void receiptRendersAtPaperWidthAndPrintsThroughTheDeviceService() throws Exception {
        // One line of each kind (text, three columns, division, barcode and QR) is rendered
        // together, so the page passes through every renderer.
        List<Line> lines = new ArrayList<>();
        lines.add(new TextLine("购物小票"));
        lines.add(new ThreeColumnLine("柴油", "2", "14.00"));
        lines.add(new DivisionLine());
        lines.add(new BarCodeLine("1234567890"));
        lines.add(new QRLine("ORDER-1"));
        VectorPrinting printing = VectorPrinting.getInstance(RuntimeEnvironment.getApplication());
        List<Bitmap> pages = printing.createBitmap(lines);
        assertTrue(!pages.isEmpty());
        Bitmap page = pages.get(0);
        // The rendered page must be 384 pixels wide; hasBlack then confirms that something was
        // drawn on it.
        assertEquals(384, page.getWidth());
        assertTrue(hasBlack(page));

        PackageInfo service = new PackageInfo();
        service.packageName = "com.selrelia.npos.service";
        // Installing a package with the service's name and then mapping the service intent to a
        // local binder lets PnrDevice.init bind inside the shadow application.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.selrelia.DeviceService").setPackage("com.selrelia.npos.service"),
                new ComponentName("com.selrelia.aidl", DeviceServiceStandIn.class.getName()), new DeviceServiceStandIn());
        PnrDevice device = PnrDevice.getInstance(RuntimeEnvironment.getApplication());
        // init must succeed before getPrinter is used; idle then delivers the service connection
        // that bindService queued.
        assertTrue(device.init());
        idle();
        // A one-element array lets the anonymous listener record the outcome; it is read right
        // after printBmp returns, so the callback has to run within that call.
        final String[] outcome = {null};
        device.getPrinter().printBmp(printing.generateBmpImage(page), new AidlPrinterListener() {
            @Override
            public void onPrintFinish() {
                outcome[0] = "printed";
            }

            @Override
            public void onError(int errorCode, String detail) {
                // On failure the error detail becomes the outcome, so a failed assertion shows the
                // printer's message and not a bare null.
                outcome[0] = detail;
            }
        });
        assertEquals("printed", outcome[0]);
    }

    @Test
    public void transactionIsForwardedAndItsResultRenamedForTheListener() {
        final String[] result = {null};
        // The listener sits on the PnrService singleton, which TransActivity reports to when the
        // payment app answers.
        PnrService.getInstance(RuntimeEnvironment.getApplication()).setPnrTransListener(json -> result[0] = json);
        // TRANS_URI carries the payment app's URI; TransActivity starts it with ACTION_VIEW for a
        // result, as the next two assertions check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransActivity.class)
                .putExtra(DeviceConfig.TRANS_URI, "payment://com.pnr.pospp/void?ordAmt=1.00");
        TransActivity trans = start(TransActivity.class, intent);
        ShadowActivity.IntentForResult request = shadowOf(trans).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, request.intent.getAction());
        assertEquals("payment://com.pnr.pospp/void?ordAmt=1.00", request.intent.getDataString());

        // Result extras are renamed on the way out: Dev_id becomes deviceId, orgMerOrdId becomes
        // oriOutOrderId, and ordAmt keeps its name.
        shadowOf(trans).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("Dev_id", "T001").putExtra("orgMerOrdId", "M42").putExtra("ordAmt", "1.00"));
        assertNotNull(result[0]);
        JsonObject json = new JsonParser().parse(result[0]).getAsJsonObject();
        assertEquals("T001", json.get("deviceId").getAsString());
        assertEquals("M42", json.get("oriOutOrderId").getAsString());
        assertEquals("1.00", json.get("ordAmt").getAsString());
        assertTrue(trans.isFinishing());

        // Backing out of the payment app returns no result intent; the listener still hears.
        TransActivity cancelled = start(TransActivity.class, intent);
        // A RESULT_CANCELED answer with a null intent still produces a report, the empty object
        // "{}", and the screen finishes.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("{}", result[0]);
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Scans row by row and returns at the first pixel exactly equal to opaque Color.BLACK; grey
     * anti-aliased pixels do not count, and an empty or fully white bitmap gives false.
     */
    private static boolean hasBlack(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == Color.BLACK) {
                    return true;
                }
            }
        }
        return false;
    }
}
