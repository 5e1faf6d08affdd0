// Stands in for the app's backend service (no such service can be reached here): the company's
// payee (receiving) accounts, their bank cards and withdrawals, and invoice details.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "payees" {customerId, userName (company), name (holder), idNo, ID card images,
 * safetyPhone, contractNo}, "payeeBankCards" {payeeId, cardNo, bankName, bankBranchName,
 * unionBank, phone}, "withdrawals" {payeeId, orderNo, bankCardNo, amount, status, ...} and
 * "invoices" (one invoice title per customer).
 */
class PayeeApi extends Api {
    private static final String[] INVOICE_FIELDS = {"companyName", "taxpayerIdentificationNumber", "address", "phone",
            "parentBankName", "parentBankAccount", "businessLicenseImage", "otherCertificateImage"};

    PayeeApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/payee/customer/page", this::page);
        router.on("/payee/customer/add", this::add);
        router.on("/payee/customer/refresh", r -> view(payee(r, "id")));
        router.on("/payee/customer/sendCode", r -> {
            payee(r, "payeeId");
            return send(r, "payeeBind", phone(r.required("phone", "手机号")));
        });
        router.on("/payee/customer/bindSafetyPhone", this::bindPhone);
        router.on("/payee/customer/sendUnbindPhoneCode", this::sendUnbindCode);
        router.on("/payee/customer/unbindPhone", this::unbindPhone);
        router.on("/payee/customer/getSignContractUrl", this::signUrl);
        router.on("/payee/sign", this::sign);
        router.on("/payeeBankCard/customer/add", this::addCard);
        router.on("/payeeBankCard/customer/list", this::cards);
        router.on("/payeeBankCard/customer/unBindBankCard", this::unbindCard);
        router.on("/payeeWithdraw/customer/page", this::withdrawals);
        router.on("/invoicingInfo/detail", this::invoice);
        router.on("/invoicingInfo/add", r -> saveInvoice(r, false));
        router.on("/invoicingInfo/update", r -> saveInvoice(r, true));
    }

    private JSONObject payee(Request request, String key) throws ApiError {
        return owned("payees", request.requiredInt(key, "收款账户"), request.userId(), "收款账户");
    }

    private List<JSONObject> cardsOf(JSONObject payee) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject card : store.all("payeeBankCards")) {
            if (card.getIntValue("payeeId") == payee.getIntValue("id")) {
                out.add(card);
            }
        }
        return out;
    }

    /** A payee as PAccount, with its number of bank cards. */
    private JSONObject view(JSONObject payee) {
        JSONObject view = copy(payee);
        view.put("bankCardCount", cardsOf(payee).size());
        return view;
    }

    private Object page(Request request) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject payee : mine("payees", request.userId())) {
            rows.add(view(payee));
        }
        return request.page(rows);
    }

    private Object add(Request request) throws ApiError {
        JSONObject user = request.user();
        String name = request.required("name", "真实姓名");
        String idNo = request.required("idNo", "身份证号");
        if (!idNo.matches("\\d{17}[0-9Xx]")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的身份证号");
        }
        for (String image : new String[]{"idCardImgFront", "idCardImgBack"}) {
            if (FileApi.urlOf(store, request.required(image, "身份证照片")) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "身份证照片不存在");
            }
        }
        JSONObject payee = new JSONObject(true);
        payee.put("customerId", user.getIntValue("id"));
        payee.put("userName", user.getString("realName"));
        payee.put("name", name);
        payee.put("idNo", idNo);
        take(request, payee, "idCardImgFront", "idCardImgBack");
        payee.put("safetyPhone", "");
        payee.put("contractNo", "");
        payee.put("status", "wait");
        payee.put("createTime", now());
        store.add("payees", payee);
        return view(payee);
    }

    private Object bindPhone(Request request) throws ApiError {
        JSONObject payee = payee(request, "payeeId");
        String phone = phone(request.required("phone", "手机号"));
        check(request, "payeeBind", phone);
        payee.put("safetyPhone", phone);
        return view(payee);
    }

    private Object sendUnbindCode(Request request) throws ApiError {
        JSONObject payee = payee(request, "id");
        if (Request.blank(payee.getString("safetyPhone"))) {
            throw new ApiError(ApiError.NOT_FOUND, "尚未绑定安全手机");
        }
        return send(request, "payeeUnbind", payee.getString("safetyPhone"));
    }

    private Object unbindPhone(Request request) throws ApiError {
        JSONObject payee = payee(request, "payeeId");
        if (Request.blank(payee.getString("safetyPhone"))) {
            throw new ApiError(ApiError.NOT_FOUND, "尚未绑定安全手机");
        }
        check(request, "payeeUnbind", payee.getString("safetyPhone"));
        payee.put("safetyPhone", "");
        return view(payee);
    }

    /** The page where the payee signs the account contract: {signUrl}; it leads on to jumpUrl. */
    private Object signUrl(Request request) throws ApiError {
        JSONObject payee = payee(request, "payeeId");
        if (Request.blank(payee.getString("safetyPhone"))) {
            throw new ApiError(ApiError.REFUSED, "请先绑定安全手机");
        }
        JSONObject out = new JSONObject();
        String jump = request.str("jumpUrl") == null ? "" : "&jumpUrl=" + request.str("jumpUrl");
        out.put("signUrl", server.url() + "/payee/sign?payeeId=" + payee.getIntValue("id") + jump);
        return out;
    }

    /** The contract page (the e-sign service's part): opening it signs the payee's contract. */
    private Object sign(Request request) throws ApiError {
        JSONObject payee = get("payees", request.requiredInt("payeeId", "收款账户"), "收款账户");
        if (Request.blank(payee.getString("contractNo"))) {
            payee.put("contractNo", "HT" + now().substring(0, 10).replace("-", "") + String.format("%04d", payee.getIntValue("id")));
            payee.put("status", "pass");
        }
        return payee.getString("contractNo");
    }

    private Object addCard(Request request) throws ApiError {
        JSONObject payee = payee(request, "payeeId");
        String cardNo = request.required("cardNo", "银行卡号");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的银行卡号");
        }
        for (JSONObject card : cardsOf(payee)) {
            if (cardNo.equals(card.getString("cardNo"))) {
                throw new ApiError(ApiError.CONFLICT, "该银行卡已绑定");
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("payeeId", payee.getIntValue("id"));
        card.put("cardNo", cardNo);
        card.put("bankName", request.required("bankName", "开户银行"));
        card.put("bankBranchName", request.required("bankBranchName", "开户支行"));
        card.put("unionBank", request.str("unionBank"));
        card.put("phone", phone(request.required("phone", "预留手机号")));
        card.put("typeCN", "对公账户");
        store.add("payeeBankCards", card);
        JSONObject out = new JSONObject();
        out.put("id", card.getIntValue("id"));
        return out;
    }

    private Object cards(Request request) throws ApiError {
        return request.page(copies(cardsOf(payee(request, "payeeId"))));
    }

    private Object unbindCard(Request request) throws ApiError {
        JSONObject card = get("payeeBankCards", request.id(), "银行卡");
        JSONObject payee = store.find("payees", card.getIntValue("payeeId"));
        if (payee == null || payee.getIntValue("customerId") != request.userId()) {
            throw new ApiError(ApiError.NOT_FOUND, "银行卡不存在");
        }
        store.remove("payeeBankCards", card.getIntValue("id"));
        return null;
    }

    /** The withdrawals of a payee by status (empty for all), newest first. */
    private Object withdrawals(Request request) throws ApiError {
        JSONObject payee = payee(request, "payeeId");
        String status = request.str("status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : store.all("withdrawals")) {
            if (record.getIntValue("payeeId") == payee.getIntValue("id") && is(record, "status", status)) {
                JSONObject row = copy(record);
                JSONObject holder = new JSONObject();
                holder.put("name", payee.getString("name"));
                row.put("payee", holder);
                rows.add(0, row);
            }
        }
        return request.page(rows);
    }

    /** The user's invoice details (KaiPiaoInfor), or none yet. */
    private Object invoice(Request request) throws ApiError {
        List<JSONObject> mine = mine("invoices", request.userId());
        return mine.isEmpty() ? null : copy(mine.get(0));
    }

    private Object saveInvoice(Request request, boolean update) throws ApiError {
        int userId = request.userId();
        request.required("companyName", "公司名称");
        String taxNo = request.required("taxpayerIdentificationNumber", "纳税人识别号");
        if (!taxNo.matches("[0-9A-Z]{15,20}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的纳税人识别号");
        }
        List<JSONObject> mine = mine("invoices", userId);
        if (update && mine.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "开票信息不存在");
        }
        if (!update && !mine.isEmpty()) {
            throw new ApiError(ApiError.CONFLICT, "开票信息已存在");
        }
        JSONObject invoice = update ? mine.get(0) : new JSONObject(true);
        take(request, invoice, INVOICE_FIELDS);
        if (!update) {
            invoice.put("customerId", userId);
            store.add("invoices", invoice);
        }
        return null;
    }
}
