/*
 * Sets up foreground NFC dispatch for one activity and turns the tag intents it then receives into
 * strings. The constructor fills the four static fields and registers them with the adapter, so
 * every instance shares, and overwrites, the same dispatch setup. The two read methods are static
 * and do not use that state. They take the intent the activity receives and return either the
 * first NDEF record as text or the tag ID as hex.
 */
package cn.talrolor.core.NFC;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * NFC 工具：创建时取得 NFC 适配器并准备前台分发（把标签交给当前页面），
 * 并从标签 Intent 中读出 NDEF 文本和标签 ID
 */
public class NFCUtils {

    /** NFC 适配器，设备没有 NFC 时为 null */
    public static NfcAdapter mNfcAdapter;

    /** 前台分发：标签送回当前页面 */
    public static PendingIntent mPendingIntent;

    /**
     * Intent actions the dispatch matches: NDEF discovery, technology discovery and plain tag
     * discovery.
     */
    public static IntentFilter[] mIntentFilter;

    /**
     * Each inner array is one alternative, and a tag matches when it supports every class in some
     * inner array. With one class per array, supporting any single listed technology is enough.
     */
    public static String[][] mTechList;

    public NFCUtils(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // SINGLE_TOP returns the tag to the running activity, through onNewIntent when it is on
        // top, instead of starting a new instance.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 分发时系统要往 Intent 里填标签数据，所以 Android 12 起须为可变的
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        mIntentFilter = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        mTechList = new String[][]{
                {Ndef.class.getName()}, {NfcA.class.getName()}, {NfcB.class.getName()},
                {NfcF.class.getName()}, {NfcV.class.getName()}, {IsoDep.class.getName()},
                {MifareClassic.class.getName()}, {MifareUltralight.class.getName()}};
        // Without an adapter nothing is registered, though the fields are still set. The platform
        // accepts this call only on the main thread while the activity is in the foreground.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(activity, mPendingIntent, mIntentFilter, mTechList);
        }
    }

    /**
     * 读取标签中第一条 NDEF 记录的内容（文本记录解出文字，其他记录按 UTF-8 读出）
     *
     * @return 内容；标签中没有 NDEF 记录时为空串
     */
    public static String readNFCFromTag(Intent intent) throws UnsupportedEncodingException {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // Only the first message, and below it the first record, is read; further messages or
        // records are ignored.
        if (messages == null || messages.length == 0 || !(messages[0] instanceof NdefMessage)) {
            return "";
        }
        NdefRecord[] records = ((NdefMessage) messages[0]).getRecords();
        if (records == null || records.length == 0) {
            return "";
        }
        NdefRecord record = records[0];
        byte[] payload = record.getPayload();
        if (payload == null || payload.length == 0) {
            return "";
        }
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            // 文本记录：状态字节（最高位为编码，低6位为语言代码长度）+ 语言代码 + 文字
            String encoding = (payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
            // Example: status byte 0x02 selects UTF-8 and a two-byte language code, so in a 7-byte
            // payload the text is bytes 3 to 6, four bytes long. With bit 7 set, Java's UTF-16
            // decoder assumes big-endian when there is no byte order mark.
            int languageLength = payload[0] & 0x3F;
            return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, encoding);
        }
        // Any other record kind, such as a URI or MIME record, is decoded as UTF-8 from its raw
        // payload with no prefix stripped.
        return new String(payload, "UTF-8");
    }

    /**
     * 读取标签 ID（大写十六进制）
     *
     * @return ID；Intent 中没有标签时为空串
     */
    public static String readNFCId(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The Tag's own ID is preferred; the ID extra is the fallback when the intent carries no
        // Tag.
        byte[] id = tag == null ? intent.getByteArrayExtra(NfcAdapter.EXTRA_ID) : tag.getId();
        if (id == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : id) {
            // Masking with 0xFF turns a negative byte into an int from 0 to 255, so -95 prints as
            // A1; the bytes {0x04, 0xA1} give 04A1. An empty ID array gives an empty string.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
