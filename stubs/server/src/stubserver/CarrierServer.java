/*
 * Stand-in for the carrier's server, which can't be had here: a small HTTP server on this machine
 * (JDK classes only) that answers the paths the app calls. Every answer is computed from the
 * request and from a data file of test accounts (stubs/server/accounts.json): a wrong password is
 * refused, a session it issued is checked, a change is kept while it runs. The 86Easy SIP SDK's
 * calls (user validation, line details, credit, IP location, the XSP push registrations and call
 * declines) are answered from each account's "easy86" line data.
 *
 * Run:  java stubs/server/src/stubserver/CarrierServer.java PORT [DATA-FILE]
 * The app sends its requests here when the system property app.server is http://127.0.0.1:PORT.
 */

package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CarrierServer {
    /** Codes of the answers' responseDTO, as the app's ErrorMessages maps them. */
    static final int OK = 0, SESSION_EXPIRED = 4, WRONG_PASSWORD = 10, INVALID_PHONE = -1006, UNAVAILABLE = 2, ESIM_REFUSED = -6,
            NO_RECORD = -5;
    /** The code of the drawer UI's answer to a wrong SMS code. */
    static final int WRONG_CODE = 11;

    /** One request as received: method, path, and its query and body parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, Object> params;
        public final String body;
        /** Header names in lower case, each with its first value. */
        public final Map<String, String> headers;
        /** The client's IP address. */
        public final String address;

        Request(String method, String path, Map<String, Object> params, String body, Map<String, String> headers, String address) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
            this.address = address;
        }

        public String param(String name) {
            Object value = params.get(name);
            return value == null ? null : String.valueOf(value);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An answer of bytes (a file) with its content type. */
    static final class Binary {
        final String contentType;
        final byte[] bytes;

        Binary(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer with an HTTP status other than 200. */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, Object> data;
    private final List<Request> received = new CopyOnWriteArrayList<>();
    /** session id -> the phone it was issued to */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** client address -> the 86Easy account whose line it was given */
    private final Map<String, Map<String, Object>> lines = new ConcurrentHashMap<>();
    /** XSP push registrations: registrationId -> device token */
    private final Map<String, String> pushRegistrations = new ConcurrentHashMap<>();
    /** push tokens sent for a line: phone -> token */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** How many numbers were handed out to new eSIMs */
    private final AtomicLong numbers = new AtomicLong();
    /** Routes; one whose path ends in '/' takes every path under it. */
    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();

    private CarrierServer(int port, Path dataFile) throws IOException {
        data = Json.object(Json.parse(Files.readString(dataFile)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        routes.put("/app/ping/", r -> "ping okay");
        routes.put("/app/landing/", this::landing);
        routes.put("/login", this::login);
        routes.put("/nwhs/logClientInfo", this::logClientInfo);
        // Login: SMS code, re-login, first login / forgot password, change password
        routes.put("/nwhs/getLoginCode", this::loginCode);
        routes.put("/mobile/smsLogin", this::smsLogin);
        routes.put("/api/relogin", this::relogin);
        routes.put("/mobile/getActCode", this::actCode);
        routes.put("/nwhs/updatePwd", this::updatePassword);
        routes.put("/nwhs/getPersonalInfo", this::personalInfo);
        // (/nwhs/updatePersonalInfo with an activation code: updatePersonalInfo, routed with the 3.6.3 screens' update)
        routes.put("/nwhs/login", this::login);
        routes.put("/nwhs/changePwdWhileLogin", r -> Json.object(withSession(r, (phone, account) -> changePassword(r, account))).get("responseDTO"));
        routes.put("/nwhs/myServiceV4", r -> withSession(r, (phone, account) ->
                answer(OK, "data", account.get("usage"))));
        routes.put("/cs/llv3/api/validate/", this::validate);
        routes.put("/validateSession", this::validateSunmobile);
        routes.put("/api/verify-token", this::validateClubsim);
        routes.put("/cs/llv3/api/userInfo", this::userInfo);
        routes.put("/cs/llv3/api/checkCredit", this::checkCredit);
        routes.put("/cs/llv3/api/ipLocation", this::ipLocation);
        routes.put("/com.broadsoft.xsi-actions/v2.0/user/", this::xsi);
        // My account: overview, personal details, day passes, contract fees, files, QR code
        routes.put("/nwhs/getPersonalDetails", r -> withSession(r, (phone, account) -> answer(OK, "personal", personal(account, r.param("lang"),
                !String.valueOf(r.header("User-Agent")).startsWith("okhttp")))));
        routes.put("/nwhs/updatePersonalDetails", this::updatePersonalDetails);
        routes.put("/nwhs/dayPass", r -> withSession(r, (phone, account) -> answer(OK, "roamingDayPasses", myAccount(account).get("dayPasses"))));
        routes.put("/nwhs/contractSvcFee", r -> withSession(r, (phone, account) -> answer(OK, "svcFee", myAccount(account).get("svcFee"))));
        routes.put("/portal/getEcontractPdf", this::econtractPdf);
        routes.put("/hs/getFrontendId", r -> withSession(r, this::frontendId));
        routes.put("/account/create-qr-code", this::qrCode);
        // bill usage details and top-up options
        routes.put("/nwhs/getDetailsShort", r -> withSession(r, (phone, account) -> usageDetails(r, account)));
        routes.put("/nwhs/vbpTopupV4", r -> withSession(r, (phone, account) -> topup(account, "hk", "localData")));
        routes.put("/nwhs/chinaRoamingV4", r -> withSession(r, (phone, account) -> topup(account, "china", "chinaData")));
        // bills: the statement list (the 3.6.3 screens' handlers below answer the /nwhs bill paths)
        routes.put("/service/getStatementSummary", r -> withSession(r, this::statementSummary));
        // eSIM: the account's eSIMs, their activation codes, adding and replacing one, the terms
        routes.put("/api/enquiry", r -> withSession(r, (phone, account) -> answer(OK, "enquiryDetails", esims(account))));
        routes.put("/api/getEsimActCode", this::esimActCode);
        routes.put("/api/createProfile", this::esimCreate);
        routes.put("/api/changeSIM", this::esimReplace);
        routes.put("/service/changeSIM", this::esimRedownload);
        routes.put("/app/esimtc.xml", r -> esimTerms("chi"));
        routes.put("/eng/app/esimtc.xml", r -> esimTerms("eng"));
        // home: VAS status; top-up submits
        routes.put("/nwhs/vasServiceStatus", r -> withSession(r, (phone, account) -> vasStatus(r, account)));
        routes.put("/nwhs/doTopupV4", r -> Json.object(withSession(r, (phone, account) -> doTopup(r, account, "hk", "localData"))).get("responseDTO"));
        routes.put("/nwhs/chinaRoamingTopupV4", r -> Json.object(withSession(r, (phone, account) -> doTopup(r, account, "china", "chinaData"))).get("responseDTO"));
        // 3.6.3 activity screens (the old request layer: form bodies with phone, account and sid)
        routes.put("/nwhs/getUserByUser", r -> withSession(r, (phone, account) -> answer(OK, "user", sessionUser(r, account))));
        routes.put("/nwhs/logout", r -> withSessionDto(r, (phone, account) -> { sessions.remove(r.param("sid")); return dto(OK); }));
        routes.put("/nwhs/getServicePlan", r -> withSession(r, this::servicePlan));
        routes.put("/nwhs/setContractAccess", r -> withSessionDto(r, (phone, account) -> dto(OK)));
        routes.put("/nwhs/getDetailsCurrent", r -> withSession(r, this::unbilledUsage));
        routes.put("/nwhs/vbpTopup", r -> withSession(r, (phone, account) -> topupPlans(account, "topupPlans", "Local data left", "localData")));
        routes.put("/nwhs/chinaRoaming", r -> withSession(r, (phone, account) -> topupPlans(account, "chinaTopupPlans", "China data left", "chinaData")));
        routes.put("/nwhs/topupAction", r -> withSessionDto(r, (phone, account) -> topupAction(r, account, "topupPlans", "localData")));
        routes.put("/nwhs/chinaRoamingTopup", r -> withSessionDto(r, (phone, account) -> topupAction(r, account, "chinaTopupPlans", "chinaData")));
        routes.put("/nwhs/getDokiMemberSvcNo", r -> withSession(r, (phone, account) -> answer(OK, "dokiSvcNo", List.of(phone))));
        routes.put("/nwhs/updatePersonalInfo", r -> r.param("actCode") != null ? updatePersonalInfo(r)
                : withSessionDto(r, (phone, account) -> dto(keepPersonal(account, r.param("email"), r.param("bmKey")))));
        routes.put("/nwhs/setLanguage", r -> withSessionDto(r, (phone, account) -> setLanguage(r, account)));
        routes.put("/nwhs/getStatementSummary", r -> withSession(r, this::statementSummary));
        routes.put("/nwhs/getStatementDetails", r -> withSession(r, (phone, account) -> statementDetails(r, account)));
        routes.put("/nwhs/getDetails", r -> withSession(r, (phone, account) -> callDetails(r, account)));
        routes.put("/nwhs/buildVasService", r -> withSessionDto(r, (phone, account) -> buildVasService(r, account)));
        routes.put("/nwhs/getCreditCardInfo", r -> withSession(r, (phone, account) -> answer(OK, "creditCardDTO", account.get("card"))));
        routes.put("/nwhs/setCardExpiry", r -> withSessionDto(r, (phone, account) -> setCardExpiry(r, account)));
        routes.put("/nwhs/uploadCreditCardForm", r -> withSessionDto(r, (phone, account) -> cardForm(r)));
        routes.put("/nwhs/getAllEcontract", r -> withSession(r, this::econtracts));
        routes.put("/nwhs/getEcontractPdf", this::econtractPdf);
        routes.put("/nwhs/getFrontendId", r -> withSession(r, this::frontendId));
        routes.put("/nwhs/qrcode", this::accountQrCode);
        for (String lang : new String[]{"", "/eng"}) {
            for (String name : new String[]{"topup", "voicetopup", "chinatopup"}) {
                routes.put(lang + "/app/" + name + ".xml", r -> "<xml><topup><tc>" + xmlEscape(String.valueOf(Json.object(data.get("terms")).get(name))) + "</tc></topup></xml>");
            }
            routes.put(lang + "/app/vas/", this::vasTerms);
        }
        // 86Easy China number: line status, subscribe id, subscribe / reactivate, real-name order and upload, terms
        routes.put("/86Easy/getStatus", r -> easyAnswer(r, easy -> easyStatus(easy)));
        routes.put("/86Easy/getSubscribeId", r -> easyAnswer(r, easy -> easyCode(0, "id", easy.get("subscribeId"))));
        routes.put("/86Easy/subscribe", this::easySubscribe);
        routes.put("/86Easy/reactivate", this::easyReactivate);
        routes.put("/86Easy/getDocUploadOrderStatus", r -> easyAnswer(r, this::easyOrder));
        routes.put("/86Easy/uploadDoc", this::easyUpload);
        routes.put("/86Easy/index.html", this::easyPage);
        routes.put("/nwhs/isExistingChinaNumber", r -> answer(easy86("telx", r.param("cnNumber")) == null || r.param("cnNumber").isEmpty() ? UNAVAILABLE : OK, null, null));
        routes.put("/app/86easy_tc.xml", r -> easyText("chi", "tc"));
        routes.put("/eng/app/86easy_tc.xml", r -> easyText("eng", "tc"));
        routes.put("/app/86easy_appform.xml", r -> easyText("chi", "appform"));
        routes.put("/eng/app/86easy_appform.xml", r -> easyText("eng", "appform"));
        routes.put("/app/86EasyChargeVoice.xml", r -> easyPlans());
        routes.put("/eng/app/86EasyChargeVoice.xml", r -> easyPlans());
        // 3.6.3 drawer UI (ui/MainActivity and its screens): catalog, login, account, bills, top-up, eSIM, password
        routes.put("/app/catalog/", r -> Json.object(data.get("catalog")));
        for (Object banner : Json.list(Json.object(data.get("catalog")).get("banner"))) { // its images (image, eimage)
            for (String image : new String[]{"image", "eimage"}) {
                routes.put(java.net.URI.create(String.valueOf(Json.object(banner).get(image))).getPath(), r -> bannerImage());
            }
        }
        routes.put("/nwhs/getDetailsLong", r -> withSession(r, (phone, account) -> billCharges(r, account)));
        for (String esim : new String[]{"enquiry", "getEsimActCode", "createProfile"}) {
            routes.put("/nwhs/" + esim, routes.get("/api/" + esim));
        }
        routes.put("/nwhs/getActCode", this::actCode); // (/nwhs/login, /nwhs/updatePwd: with the login's routes)
        // Paths the 3.6.3 activity screens serve as well (above): an account with "drawer" data (the
        // drawer's test account) is answered from it, in the rows the drawer reads ("label;value").
        for (String[] shared : new String[][]{{"/nwhs/getServicePlan", "plan"}, {"/nwhs/getDetailsCurrent", "usage"},
                {"/nwhs/vbpTopup", "vbpTopup"}, {"/nwhs/chinaRoaming", "chinaRoaming"}}) {
            Function<Request, Object> screens = routes.get(shared[0]);
            routes.put(shared[0], r -> drawerAccount(r) == null ? screens.apply(r)
                    : withSession(r, (phone, account) -> shared[1].equals("vbpTopup") ? drawerTopup(account) : drawerAnswer(account, shared[1])));
        }
        // push tokens: a device's token, and the token of the line whose sid86 the app sends
        routes.put("/86Easy/initFCMToken", r -> savePushToken(r, null));
        routes.put("/86Easy/updateFCMToken", r -> savePushToken(r, r.param("sid86")));
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static CarrierServer start(int port, Path dataFile) throws IOException {
        CarrierServer server = new CarrierServer(port, dataFile);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The push token last sent for the line of phone, or null. */
    public String pushToken(String phone) {
        return pushTokens.get(phone);
    }

    /** The requests received for path, oldest first. */
    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/server/accounts.json");
        CarrierServer server = start(port, dataFile);
        System.out.println("carrier server stand-in on " + server.baseUrl());
    }

    // ---- paths ------------------------------------------------------------------------------

    /** Password login: mobile and pwd come AES-encrypted as hex, as the app's AppUtils.encryptToHex sends them. */
    private Object login(Request r) {
        if ("1".equals(r.param("checkmtonly"))) {
            return answer(OK, null, null); // the login page's maintenance check: no maintenance
        }
        String phone = decryptHex(r.param("mobile"));
        String password = decryptHex(r.param("pwd"));
        Map<String, Object> account = account(phone);
        if (account == null) {
            return answer(INVALID_PHONE, null, null);
        }
        if (password == null || !password.equals(account.get("password"))) {
            return answer(WRONG_PASSWORD, null, null);
        }
        return session(phone, account);
    }

    /**
     * Landing data of the main screen from the data file's "landing" object; the upgrade notice
     * is sent only to an app whose ver is older than its latestVersion.
     */
    private Object landing(Request r) {
        Map<String, Object> landing = Json.object(data.get("landing"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ourDomains", landing.get("ourDomains"));
        answer.put("ad", landing.get("ad"));
        answer.put("memberoffer", landing.get("memberoffer"));
        Map<String, Object> upgrade = Json.object(landing.get("upgradeNotice"));
        if (!upgrade.isEmpty() && olderVersion(r.param("ver"), String.valueOf(landing.get("latestVersion")))) {
            answer.put("upgradeNotice", upgrade);
        }
        return answer;
    }

    /** True when version a (dotted numbers) comes before version b; a missing a counts as oldest. */
    static boolean olderVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0, v = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u < v;
            }
        }
        return false;
    }

    /** Device report: kept under the account, once per phone as the app sends it. */
    private Object logClientInfo(Request r) {
        Map<String, Object> account = account(r.param("phone"));
        if (account == null) {
            return dto(INVALID_PHONE);
        }
        account.put("clientInfo", new LinkedHashMap<>(r.params));
        return dto(OK);
    }

    interface AccountCall {
        Object call(String phone, Map<String, Object> account);
    }

    /** Runs call for the account whose session the request carries, or answers session expired. */
    private Object withSession(Request r, AccountCall call) {
        String phone = sessions.get(String.valueOf(r.param("sid")));
        if (phone == null || !phone.equals(r.param("phone"))) {
            return answer(SESSION_EXPIRED, null, null);
        }
        return call.call(phone, account(phone));
    }

    // ---- bill usage details and top-up options ---------------------------------------------

    /**
     * Usage details of the account's bill whose billDate is the request's postDate (v3) or billDate
     * (3.6.3), yyyyMMdd: summary (period "label|...;dates|..." and lines) and remarks, as the bill
     * keeps them or else one line per charge of its lines; a date without a bill is answered
     * "temporarily unavailable".
     */
    private Object usageDetails(Request r, Map<String, Object> account) {
        String date = r.param("postDate") != null ? r.param("postDate") : r.param("billDate");
        Map<String, Object> bill = bill(account, date);
        if (bill == null) {
            return answer(UNAVAILABLE, null, null);
        }
        if (bill.get("summary") != null) {
            Map<String, Object> answer = answer(OK, "summary", bill.get("summary"));
            answer.put("remarks", bill.get("remarks"));
            answer.put("details", new ArrayList<>());
            return answer;
        }
        List<Object> lines = new ArrayList<>();
        for (Object l : Json.list(bill.get("lines"))) {
            Map<String, Object> line = Json.object(l);
            lines.add(line.get("desc") + ": $" + line.get("billAmount") + (line.get("con") == null ? "" : " (" + line.get("con") + " " + line.get("measure") + ")"));
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("period", bill.get("startDate") + "|L;" + bill.get("endDate") + "|L");
        summary.put("summary", lines);
        Map<String, Object> answer = answer(OK, "summary", summary);
        answer.put("remarks", Map.of("title", "Total", "remark", List.of("$" + bill.get("totalAmount"))));
        answer.put("details", new ArrayList<>());
        return answer;
    }

    /**
     * Top-up page of kind ("hk" or "china"): the account's usage under usageKey (and its VAS
     * data for "hk"), the bill's due date (yyyy-MM-dd) as next due date, and the kind's options
     * and history.
     */
    private Object topup(Map<String, Object> account, String kind, String usageKey) {
        Map<String, Object> usage = Json.object(account.get("usage"));
        Map<String, Object> options = Json.object(Json.object(account.get("topup")).get(kind));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("data", usage.get(usageKey));
        details.put("vasData", "hk".equals(kind) ? usage.get("vasData") : null);
        details.put("nextDueDate", Json.object(usage.get("billSummary")).get("dueDate"));
        // "0": the account may top up (the app submits only then); otherwise the message is shown.
        details.put("topupAction", options.isEmpty() ? "1" : "0");
        details.put("topupMessage", options.get("message"));
        Map<String, Object> definition = new LinkedHashMap<>();
        definition.put("buttonList", options.get("buttons"));
        definition.put("parmName", options.get("parmName"));
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("definition", options.isEmpty() ? null : definition);
        button.put("text", options.get("buttonText"));
        details.put("topupButton", button);
        details.put("topupHistory", options.get("history"));
        return answer(OK, "details", details);
    }

    // ---- home: VAS status; top-up submits -----------------------------------------------------

    /**
     * The account's value-added services: one map per service from its name to "status:detail"
     * (status "1" is active), under a VAS session id made from the login session.
     */
    private Object vasStatus(Request r, Map<String, Object> account) {
        Map<String, Object> answer = answer(OK, "serviceList", account.containsKey("vas") ? account.get("vas") : new ArrayList<>());
        answer.put("sid", "vas-" + r.param("sid"));
        return answer;
    }

    /**
     * Top-up of kind ("hk" or "china"): the option whose parmValue the request sends under the
     * kind's parmName adds its "data" (GB) to the dataTopup of the account's usage under usageKey
     * and goes into the kind's history with today's date; an unknown option is refused.
     */
    private Map<String, Object> doTopup(Request r, Map<String, Object> account, String kind, String usageKey) {
        Map<String, Object> options = Json.object(Json.object(account.get("topup")).get(kind));
        Map<String, Object> usage = Json.object(Json.object(account.get("usage")).get(usageKey));
        String chosen = r.param(String.valueOf(options.get("parmName")));
        for (Object b : Json.list(options.get("buttons"))) {
            Map<String, Object> button = Json.object(b);
            if (chosen != null && chosen.equals(button.get("parmValue")) && !usage.isEmpty()) {
                double total = Double.parseDouble(String.valueOf(usage.getOrDefault("dataTopup", "0")))
                        + ((Number) button.get("data")).doubleValue();
                usage.put("dataTopup", total == Math.floor(total) ? String.valueOf((long) total) : String.valueOf(total));
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("text", button.get("text"));
                entry.put("createDate", java.time.LocalDate.now().toString());
                Json.list(options.get("history")).add(0, entry);
                return answer(OK, null, null);
            }
        }
        return answer(UNAVAILABLE, null, null);
    }

    // ---- login: SMS code, re-login, first login / forgot password, change password -----------

    /** The SMS login codes issued, per phone, and the activation codes (first login, reset). */
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>(), actCodes = new ConcurrentHashMap<>();
    /** Sessions the server has expired: session id -> phone; a re-login with the password revives them. */
    private final Map<String, String> expired = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The SMS login code last sent to phone, or null. */
    public String loginCode(String phone) {
        return loginCodes.get(phone);
    }

    /** The activation code last sent to phone (first login or reset), or null. */
    public String actCode(String phone) {
        return actCodes.get(phone);
    }

    /** Whether the server takes session id sid (issued and not expired). */
    public boolean sessionLive(String sid) {
        return sessions.containsKey(sid);
    }

    /** Marks phone's account for a forced password change: its next password login says so. */
    public void requirePasswordChange(String phone) {
        Json.object(account(phone).get("user")).put("forcePasswordChange", true);
    }

    /** Expires every session of phone, as the server does after a while. */
    public void expireSessions(String phone) {
        sessions.entrySet().removeIf(e -> e.getValue().equals(phone) && expired.put(e.getKey(), phone) == null);
    }

    /** An error answer with its own message (codes the app's ErrorMessages does not name). */
    static Map<String, Object> refuse(int code, String message) {
        Map<String, Object> answer = answer(code, null, null);
        Json.object(answer.get("responseDTO")).put("responseMessage", message);
        Json.object(answer.get("responseDTO")).put("displayMessage", message);
        return answer;
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** Sends (keeps) a 6-digit login code for a known phone; the answer is a bare responseDTO. */
    private Object loginCode(Request r) {
        if (account(r.param("phone")) == null) {
            return answer(INVALID_PHONE, null, null).get("responseDTO");
        }
        loginCodes.put(r.param("phone"), newCode());
        return answer(OK, null, null).get("responseDTO");
    }

    /** SMS login: the code sent to phone logs in once, as a password login does. */
    private Object smsLogin(Request r) {
        String phone = r.param("phone");
        if (account(phone) == null) {
            return answer(INVALID_PHONE, null, null);
        }
        if (r.param("actCode") == null || !r.param("actCode").equals(loginCodes.get(phone))) {
            return refuse(WRONG_CODE, "Wrong verification code");
        }
        loginCodes.remove(phone);
        return session(phone, account(phone));
    }

    /** A new session for phone, answered with the account's user as the login gives it. */
    private Map<String, Object> session(String phone, Map<String, Object> account) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, phone);
        Map<String, Object> user = new LinkedHashMap<>(Json.object(account.get("user")));
        user.put("phone", phone);
        user.put("sid", sid);
        return answer(OK, "user", user);
    }

    /** Re-login with the password (sent plain): revives the phone's expired sessions. */
    private Object relogin(Request r) {
        String phone = r.param("phone");
        Map<String, Object> account = account(phone);
        if (account == null) {
            return answer(INVALID_PHONE, null, null);
        }
        if (!String.valueOf(r.param("pwd")).equals(account.get("password"))) {
            return answer(WRONG_PASSWORD, null, null);
        }
        expired.entrySet().removeIf(e -> e.getValue().equals(phone) && sessions.put(e.getKey(), phone) == null);
        return answer(OK, null, null);
    }

    /**
     * Activation code for a first login or a reset (/mobile/getActCode with idNo, the drawer's
     * /nwhs/getActCode with cId): the phone's account and the last 6 characters of its ID must match,
     * as both screens' hint and error ask.
     */
    private Object actCode(Request r) {
        Map<String, Object> account = account(r.param("phone"));
        if (account == null) {
            return answer(INVALID_PHONE, null, null).get("responseDTO");
        }
        String id = String.valueOf(Json.object(account.get("user")).get("idNo")), given = r.param(r.param("idNo") != null ? "idNo" : "cId");
        if (given == null || given.length() < Math.min(6, id.length()) || !id.endsWith(given)) {
            return refuse(12, "The ID number does not match the phone number").get("responseDTO");
        }
        actCodes.put(r.param("phone"), newCode());
        return answer(OK, null, null).get("responseDTO");
    }

    /** The account whose activation code the request carries (phone AES-hex), or null. */
    private Map<String, Object> activated(Request r) {
        String phone = decryptHex(r.param("phone"));
        return phone != null && r.param("actCode") != null && r.param("actCode").equals(actCodes.get(phone)) ? account(phone) : null;
    }

    /** Sets the new password (AES-hex), which ends a forced change; resetSession=true ends the phone's sessions. */
    private Object updatePassword(Request r) {
        Map<String, Object> account = activated(r);
        String password = decryptHex(r.param("pwd"));
        if (account == null || password == null) {
            return dto(WRONG_CODE);
        }
        account.put("password", password);
        Json.object(account.get("user")).put("forcePasswordChange", false);
        if ("true".equals(r.param("resetSession"))) {
            sessions.values().removeIf(account.get("phone")::equals);
        }
        return answer(OK, null, null).get("responseDTO");
    }

    /** The account's contact details (personal) for the holder of an activation code. */
    private Object personalInfo(Request r) {
        Map<String, Object> account = activated(r);
        if (account == null) {
            return answer(WRONG_CODE, null, null);
        }
        Map<String, Object> personal = new LinkedHashMap<>(contact(account));
        personal.put("account", Json.object(account.get("user")).get("account"));
        return answer(OK, "personal", personal);
    }

    /** Keeps the contact number and e-mail; the activation code is used up. */
    private Object updatePersonalInfo(Request r) {
        Map<String, Object> account = activated(r);
        if (account == null || !String.valueOf(r.param("account")).equals(Json.object(account.get("user")).get("account"))) {
            return dto(WRONG_CODE);
        }
        contact(account).put("contactNo", r.param("contactNo"));
        contact(account).put("email", r.param("email"));
        actCodes.remove(decryptHex(r.param("phone")));
        return answer(OK, null, null).get("responseDTO");
    }

    /** The account's personal details, created empty the first time. */
    private static Map<String, Object> contact(Map<String, Object> account) {
        return Json.object(Json.object(account.computeIfAbsent("myAccount", k -> new LinkedHashMap<>())).computeIfAbsent("personal", k -> new LinkedHashMap<>()));
    }

    /** Change password while logged in: the old one (oldpwd) must be right; pwd is the next login's. */
    private Object changePassword(Request r, Map<String, Object> account) {
        if (!String.valueOf(r.param("oldpwd")).equals(account.get("password"))) {
            return answer(WRONG_PASSWORD, null, null);
        }
        if (r.param("pwd") == null || r.param("pwd").isEmpty()) {
            return refuse(13, "Please enter the new password");
        }
        account.put("password", r.param("pwd"));
        return answer(OK, null, null);
    }

    // ---- the 3.6.3 activity screens ----------------------------------------------------------

    /** The account's user as login gave it, with this session's sid. */
    private Map<String, Object> sessionUser(Request r, Map<String, Object> account) {
        Map<String, Object> user = new LinkedHashMap<>(Json.object(account.get("user")));
        user.put("phone", account.get("phone"));
        user.put("sid", r.param("sid"));
        return user;
    }

    /** The bare responseDTO, as the old layer reads the answers of its updates. */
    static Object dto(int code) {
        return answer(code, null, null).get("responseDTO");
    }

    /** withSession for the paths that answer with a bare responseDTO. */
    private Object withSessionDto(Request r, AccountCall call) {
        String phone = sessions.get(String.valueOf(r.param("sid")));
        if (phone == null || !phone.equals(r.param("phone"))) {
            return dto(SESSION_EXPIRED);
        }
        return call.call(phone, account(phone));
    }

    static Map<String, Object> label(String lable, Object value) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("lable", lable);
        row.put("value", value == null ? "" : String.valueOf(value));
        return row;
    }

    static String gb(double value) {
        return (value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value)) + " GB";
    }

    static double number(Object value) {
        return value == null ? 0 : Double.parseDouble(String.valueOf(value));
    }

    static Map<String, Object> usage(Map<String, Object> account, String key) {
        return Json.object(Json.object(account.get("usage")).get(key));
    }

    /** The service plan's lines (the plan, its local data) and the monthly charge. */
    private Object servicePlan(String phone, Map<String, Object> account) {
        Map<String, Object> user = Json.object(account.get("user"));
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("account", user.get("account"));
        plan.put("svcNo", phone);
        plan.put("desc", user.get("dataPlan"));
        plan.put("rspLable", List.of(label("Service plan", user.get("dataPlan")),
                label("Local data", gb(number(usage(account, "localData").get("dataEntitlement"))))));
        plan.put("rspStatus", 0);
        Map<String, Object> answer = answer(OK, "plan", plan);
        answer.put("charge", usage(account, "billSummary").get("totalAmount"));
        answer.put("tc", "");
        return answer;
    }

    /** Unbilled usage: the local data used, the entitlement, the top-ups and what is left. */
    private Object unbilledUsage(String phone, Map<String, Object> account) {
        Map<String, Object> local = usage(account, "localData");
        double used = number(local.get("dataConsumption")), entitled = number(local.get("dataEntitlement")), topup = number(local.get("dataTopup"));
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("title", "Unbilled usage");
        summary.put("summary", List.of("Local data used: " + gb(used), "Local data: " + gb(entitled), "Data top-up: " + gb(topup),
                "Local data left: " + gb(Math.max(0, entitled + topup - used))));
        Map<String, Object> remarks = new LinkedHashMap<>();
        remarks.put("title", "Remarks");
        remarks.put("remark", List.of("Usage up to " + local.get("lastUpdateTime")));
        Map<String, Object> answer = answer(OK, "summary", summary);
        answer.put("remarks", remarks);
        answer.put("details", new ArrayList<>());
        return answer;
    }

    /** The top-up plans of plansKey (code and name), under the data left of usageKey. */
    private Object topupPlans(Map<String, Object> account, String plansKey, String leftLabel, String usageKey) {
        Map<String, Object> use = usage(account, usageKey);
        double left = number(use.get("dataEntitlement")) + number(use.get("dataTopup")) - number(use.get("dataConsumption"));
        List<Object> buttons = new ArrayList<>();
        for (Object p : Json.list(data.get(plansKey))) {
            buttons.add(label(String.valueOf(Json.object(p).get("code")), Json.object(p).get("name")));
        }
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("topupAction", "0");
        action.put("topupMessage", "");
        Map<String, Object> answer = answer(OK, "bmsLable", List.of(List.of(label(leftLabel, gb(Math.max(0, left))))));
        answer.put("buttonText", "Buy more data");
        answer.put("buttonList", buttons);
        answer.put("brand", "");
        answer.put("topupDTO", action);
        return answer;
    }

    /** A top-up of the plan topupCode (or occCode): its GB are added to the data of usageKey. */
    private Object topupAction(Request r, Map<String, Object> account, String plansKey, String usageKey) {
        String code = r.param("topupCode") != null ? r.param("topupCode") : r.param("occCode");
        for (Object p : Json.list(data.get(plansKey))) {
            Map<String, Object> plan = Json.object(p);
            if (plan.get("code").equals(code)) {
                Map<String, Object> use = usage(account, usageKey);
                use.put("dataTopup", String.valueOf(number(use.get("dataTopup")) + number(plan.get("gb"))));
                Json.object(account.get("usage")).put(usageKey, use);
                return dto(OK);
            }
        }
        return dto(UNAVAILABLE);
    }

    /** The language (0 Chinese, 1 English) of the customer's bills and messages, kept on the user. */
    private Object setLanguage(Request r, Map<String, Object> account) {
        String language = r.param("language");
        if (!"0".equals(language) && !"1".equals(language)) {
            return dto(UNAVAILABLE);
        }
        Json.object(account.get("user")).put("language", Long.parseLong(language));
        return dto(OK);
    }

    private Map<String, Object> bill(Map<String, Object> account, String billDate) {
        for (Object b : Json.list(account.get("bills"))) {
            if (Json.object(b).get("billDate").equals(billDate)) {
                return Json.object(b);
            }
        }
        return null;
    }

    /** The account's bills, newest first: date, total, due date, period. */
    private Object statementSummary(String phone, Map<String, Object> account) {
        List<Object> list = new ArrayList<>();
        int debitNo = 1;
        for (Object b : Json.list(account.get("bills"))) {
            Map<String, Object> bill = Json.object(b);
            Map<String, Object> summary = new LinkedHashMap<>();
            for (String key : new String[]{"billDate", "dueDate", "startDate", "endDate", "totalAmount"}) {
                summary.put(key, bill.get(key));
            }
            summary.put("account", Json.object(account.get("user")).get("account"));
            summary.put("debitNo", debitNo++);
            list.add(summary);
        }
        return answer(OK, "statSummaryList", list);
    }

    /** The lines of the bill of billDate, in their order; a line with calls counts them (con). */
    private Object statementDetails(Request r, Map<String, Object> account) {
        Map<String, Object> bill = bill(account, r.param("billDate"));
        if (bill == null) {
            return answer(UNAVAILABLE, null, null);
        }
        List<Object> lines = new ArrayList<>();
        int order = 1;
        for (Object l : Json.list(bill.get("lines"))) {
            Map<String, Object> line = new LinkedHashMap<>(Json.object(l));
            line.remove("calls");
            line.put("orderNo", order++);
            line.put("billStartDate", bill.get("startDate"));
            line.put("billEndDate", bill.get("endDate"));
            line.put("svcNo", account.get("phone"));
            line.put("charge", line.get("billAmount"));
            line.putIfAbsent("con", "0");
            line.put("totalCon", line.get("con"));
            lines.add(line);
        }
        return answer(OK, "statSummaryDtailsList", lines);
    }

    /** The calls of a bill's line (the line of svcNo, billStartDate and charge): its header line, then one line a call. */
    private Object callDetails(Request r, Map<String, Object> account) {
        for (Object b : Json.list(account.get("bills"))) {
            Map<String, Object> bill = Json.object(b);
            if (!bill.get("startDate").equals(r.param("billStartDate"))) {
                continue;
            }
            for (Object l : Json.list(bill.get("lines"))) {
                Map<String, Object> line = Json.object(l);
                if (line.get("calls") != null && line.get("billAmount").equals(r.param("charge"))) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("title", line.get("desc"));
                    detail.put("detailList", line.get("calls"));
                    return answer(OK, "details", List.of(detail));
                }
            }
        }
        return answer(NO_RECORD, null, null);
    }

    /** Subscribes vasService (kept on the account); one already subscribed is refused. */
    private Object buildVasService(Request r, Map<String, Object> account) {
        String service = r.param("vasService");
        List<Object> vas = Json.list(account.get("vas"));
        if (service == null || service.isEmpty() || vas.contains(service)) {
            return dto(UNAVAILABLE);
        }
        vas.add(service);
        account.put("vas", vas);
        return dto(OK);
    }

    /** A new card expiry, yyyyMM and a real month, kept on the account's card. */
    private Object setCardExpiry(Request r, Map<String, Object> account) {
        String expiry = r.param("cardExpiry");
        if (expiry == null || !expiry.matches("\\d{4}(0[1-9]|1[0-2])")) {
            return dto(UNAVAILABLE);
        }
        Json.object(account.get("card")).put("cardExpiry", expiry);
        return dto(OK);
    }

    /** The card change form: photo1, photo2, ... (Base64 of a JPEG or PNG); none, or one that is no such image, is refused. */
    private static Object cardForm(Request r) {
        int photos = 0;
        for (String photo; (photo = r.param("photo" + (photos + 1))) != null; photos++) {
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                return dto(UNAVAILABLE);
            }
            boolean jpeg = bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8;
            if (!jpeg && !(bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')) {
                return dto(UNAVAILABLE);
            }
        }
        return dto(photos == 0 ? UNAVAILABLE : OK);
    }

    /** The account's files (e-contracts). */
    private Object econtracts(String phone, Map<String, Object> account) {
        List<Object> items = new ArrayList<>();
        for (Object f : Json.list(myAccount(account).get("econtracts"))) {
            Map<String, Object> item = new LinkedHashMap<>(Json.object(f));
            item.put("account", Json.object(account.get("user")).get("account"));
            item.put("svcNo", phone);
            items.add(item);
        }
        return answer(OK, "econtractItems", items);
    }

    /** The terms of the VAS named by the document (/app/vas/<name>.xml): its terms and apply page. */
    private Object vasTerms(Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".xml", "");
        Map<String, Object> terms = Json.object(Json.object(data.get("terms")).get(name));
        if (terms.isEmpty()) {
            return new Reply(404, "");
        }
        StringBuilder xml = new StringBuilder("<" + ("noweplll".equals(name) ? "plll" : "safetynet") + ">");
        for (Map.Entry<String, Object> e : terms.entrySet()) {
            xml.append('<').append(e.getKey()).append('>').append(xmlEscape(String.valueOf(e.getValue()))).append("</").append(e.getKey()).append('>');
        }
        return xml.append("</").append("noweplll".equals(name) ? "plll" : "safetynet").append('>').toString();
    }

    static String xmlEscape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A member code for the account's QR code, valid for a minute: the account and the count of codes issued. */
    private Object frontendId(String phone, Map<String, Object> account) {
        long issued = number(account.get("frontendIds")) == 0 ? 1 : (long) number(account.get("frontendIds")) + 1;
        account.put("frontendIds", issued);
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("account", Json.object(account.get("user")).get("account"));
        id.put("frontendId", Json.object(account.get("user")).get("account") + "-" + issued);
        id.put("expirationSeconds", 60);
        return answer(OK, "acFrontendId", id);
    }

    // ---- the 3.6.3 drawer UI's paths: its account's "drawer" data, bill charges, SMS codes, passwords ----

    // (SMS activation codes: actCodes, actCode, with the login's)

    /** The account of the request's session if it has drawer data, else null. */
    private Map<String, Object> drawerAccount(Request r) {
        String phone = sessions.get(String.valueOf(r.param("sid")));
        Map<String, Object> account = phone == null ? null : account(phone);
        return account != null && account.containsKey("drawer") ? account : null;
    }

    /** An OK answer holding the fields of the account's drawer data under name. */
    private Object drawerAnswer(Map<String, Object> account, String name) {
        Map<String, Object> answer = answer(OK, null, null);
        answer.putAll(Json.object(Json.object(account.get("drawer")).get(name)));
        return answer;
    }

    /** The drawer's top-up labels: its plan's data traffic counts the GB topped up (/nwhs/topupAction). */
    private Object drawerTopup(Map<String, Object> account) {
        Map<String, Object> answer = Json.object(drawerAnswer(account, "vbpTopup"));
        List<Object> groups = new ArrayList<>();
        for (Object group : Json.list(answer.get("bmsLable"))) {
            List<Object> labels = new ArrayList<>();
            for (Object l : Json.list(group)) {
                Map<String, Object> label = new LinkedHashMap<>(Json.object(l));
                if ("Plan Data Traffic".equals(label.get("lable"))) {
                    double gb = number(String.valueOf(label.get("value")).replace("GB", ""));
                    label.put("value", gb(gb + number(usage(account, "localData").get("dataTopup"))).replace(" ", ""));
                }
                labels.add(label);
            }
            groups.add(labels);
        }
        answer.put("bmsLable", groups);
        return answer;
    }

    /** The charges of the account's bill whose billDate is the request's postDate; a date without a bill has none. */
    private Object billCharges(Request r, Map<String, Object> account) {
        for (Object b : Json.list(account.get("bills"))) {
            Map<String, Object> bill = Json.object(b);
            if (String.valueOf(bill.get("billDate")).equals(r.param("postDate")) && bill.get("details") != null) {
                return answer(OK, "details", bill.get("details"));
            }
        }
        return answer(UNAVAILABLE, null, null);
    }

    // ---- the 86Easy SDK's paths: answers as its ...Response classes read them ------------------

    /** Validation of the app's session for the HK number in the path, the session in header token. */
    private Object validate(Request r) {
        Map<String, Object> easy = easy86("hkNumber", r.path.substring(r.path.lastIndexOf('/') + 1));
        boolean ok = easy != null && easy.get("session").equals(r.header("token"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", ok ? 200 : 401);
        answer.put("result", ok ? "SUCCESS" : "FAILED");
        answer.put("description", ok ? "Validated" : "Invalid session");
        return ok ? answer : new Reply(401, answer);
    }

    /** Partner two: {"message": {"msisdn", "sid86"}}. */
    private Object validateSunmobile(Request r) {
        Map<String, Object> message = Json.object(r.params.get("message"));
        Map<String, Object> easy = easy86("hkNumber", String.valueOf(message.get("msisdn")));
        if (easy == null || !easy.get("session").equals(message.get("sid86"))) {
            return new Reply(401, "");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("message", "Validated");
        return answer;
    }

    /** Partner one: {"token"}, answered with the member's club id. */
    private Object validateClubsim(Request r) {
        Map<String, Object> easy = easy86("session", r.param("token"));
        if (easy == null) {
            return new Reply(401, "");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ok", true);
        answer.put("clubid", easy.get("clubid"));
        return answer;
    }

    /** The SIP line of userId; the client's address is remembered for its IP location. */
    private Object userInfo(Request r) {
        Map<String, Object> easy = easy86Line("userName", r.param("userId"));
        if (easy == null) {
            return sdkAnswer("1", "Unknown user");
        }
        lines.put(r.address, easy);
        Map<String, Object> answer = sdkAnswer("0", "Success");
        answer.putAll(Json.object(easy.get("line")));
        return answer;
    }

    /** Whether the line of hkNumber may call: a credit of 0 refuses. */
    private Object checkCredit(Request r) {
        Map<String, Object> easy = easy86("hkNumber", r.param("hkNumber"));
        if (easy == null) {
            return sdkAnswer("552", "Line not active");
        }
        double credit = ((Number) easy.get("credit")).doubleValue();
        Map<String, Object> answer = sdkAnswer("0", "Credit");
        answer.put("allow", credit > 0 ? "Y" : "N");
        answer.put("credit", credit);
        return answer;
    }

    /** The location of the client's address: where the account whose line it took is. */
    private Object ipLocation(Request r) {
        Map<String, Object> easy = lines.get(r.address);
        if (easy == null) {
            return sdkAnswer("1", "Unknown address");
        }
        Map<String, Object> answer = sdkAnswer("0", "Success");
        answer.put("location", easy.get("location"));
        return answer;
    }

    /**
     * XSI actions of user USER@DOMAIN, Basic auth USER@DOMAIN:password (the SIP password once the
     * line has migrated, else the BroadWorks one): push registration (POST .../new, XML body) and
     * its removal (DELETE ...?registrationId=), and a call's decline (DELETE .../calls/ID).
     */
    private Object xsi(Request r) {
        String rest = r.path.substring("/com.broadsoft.xsi-actions/v2.0/user/".length());
        String user = rest.substring(0, Math.max(rest.indexOf('/'), 0));
        String action = rest.substring(user.length());
        Map<String, Object> line = null;
        for (Map<String, Object> easy : easy86Lines()) {
            Map<String, Object> sip = Json.object(easy.get("line"));
            if (user.equals(sip.get("sipAuthenUser") + "@" + sip.get("sipDomain"))) {
                line = sip;
            }
        }
        String password = line == null ? null : String.valueOf(line.get(Boolean.TRUE.equals(line.get("migration")) ? "sipPassword" : "bwPassword"));
        String auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        if (line == null || !auth.equals(r.header("Authorization"))) {
            return new Reply(401, "");
        }
        if (r.method.equals("POST") && action.equals("/profile/pushnotificationregistrations/new")) {
            pushRegistrations.put(xmlText(r.body, "registrationId"), xmlText(r.body, "token"));
            return new Reply(201, "");
        }
        if (r.method.equals("DELETE") && action.equals("/profile/pushnotificationregistrations")) {
            return new Reply(pushRegistrations.remove(String.valueOf(r.param("registrationId"))) != null ? 200 : 404, "");
        }
        if (r.method.equals("DELETE") && action.startsWith("/calls/") && "true".equals(r.param("decline"))) {
            return new Reply(200, "");
        }
        return new Reply(404, "");
    }

    // ---- push tokens ------------------------------------------------------------------------------

    /**
     * A push token: with sid86 it is kept for the line that login gave that sid86 (an unknown one
     * is refused as an ended session); without, it is a device's token and only checked.
     */
    private Object savePushToken(Request r, String sid86) {
        String token = r.param("token");
        if (token == null || token.isEmpty()) {
            return new Reply(400, "no token");
        }
        if (sid86 == null) {
            return answer(OK, null, null).get("responseDTO");
        }
        for (Object a : Json.list(data.get("accounts"))) {
            Map<String, Object> account = Json.object(a);
            if (sid86.equals(Json.object(account.get("user")).get("sid86")) && !sid86.isEmpty()) {
                pushTokens.put(String.valueOf(account.get("phone")), token);
                return answer(OK, null, null).get("responseDTO");
            }
        }
        return answer(SESSION_EXPIRED, null, null).get("responseDTO");
    }

    // ---- eSIM: the eSIM account's "esims" in the data file, the "esimService" they are sold under ----

    /** The account's eSIMs (kept in the data, so a change shows on the next enquiry). */
    private static List<Object> esims(Map<String, Object> account) {
        if (!(account.get("esims") instanceof List)) {
            account.put("esims", new ArrayList<>());
        }
        return Json.list(account.get("esims"));
    }

    /** The account's eSIM whose field name is value, or null. */
    private static Map<String, Object> esim(Map<String, Object> account, String name, String value) {
        for (Object e : esims(account)) {
            if (value != null && value.equals(Json.object(e).get(name))) {
                return Json.object(e);
            }
        }
        return null;
    }

    /** A number of length digits for a new SIM's ICCID, IMSI or mobile number, new for each call. */
    private String newNumber(String prefix, int length) {
        String n = String.valueOf(numbers.incrementAndGet());
        return prefix + "0".repeat(length - prefix.length() - n.length()) + n;
    }

    /** The download code of eid's eSIM: the SM-DP+ address of the service and its ICCID. */
    private Object esimActCode(Request r) {
        return withSession(r, (phone, account) -> {
            Map<String, Object> esim = esim(account, "eid", r.param("eid"));
            if (esim == null) {
                return answer(ESIM_REFUSED, null, null);
            }
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("activationCode", "LPA:1$" + Json.object(data.get("esimService")).get("smdp") + "$" + esim.get("iccid"));
            code.put("cellularNumber", r.param("cellularnumber"));
            code.put("eid", esim.get("eid"));
            code.put("mobileNumber", esim.get("mrt"));
            return answer(OK, "actCodeDTO", code);
        });
    }

    /** A new eSIM for the watch whose EID (digits, not yet in use) is scanned, under the service's plan. */
    private Object esimCreate(Request r) {
        return withSession(r, (phone, account) -> {
            String eid = r.param("eid");
            if (eid == null || !eid.matches("\\d+") || esim(account, "eid", eid) != null) {
                return answer(ESIM_REFUSED, null, null);
            }
            Map<String, Object> esim = new LinkedHashMap<>();
            esim.put("eid", eid);
            esim.put("iccid", newNumber("89852", 19));
            esim.put("imsi", newNumber("45400", 15));
            esim.put("mrt", newNumber("5", 8));
            esim.put("nickname", r.param("nickname"));
            esim.put("ratePlanCode", Json.object(data.get("esimService")).get("ratePlanCode"));
            esim.put("status", "Usable");
            esims(account).add(esim);
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("elccid", esim.get("iccid"));
            profile.put("imsi", esim.get("imsi"));
            profile.put("mobileNo", esim.get("mrt"));
            profile.put("nickname", esim.get("nickname"));
            profile.put("eid", eid);
            return answer(OK, "createProfileDTO", profile);
        });
    }

    /** Moves the eSIM of oldeid and existingeiccid to the watch of neweid, on a new SIM. */
    private Object esimReplace(Request r) {
        return withSession(r, (phone, account) -> {
            Map<String, Object> esim = esim(account, "eid", r.param("oldeid"));
            String neweid = r.param("neweid");
            if (esim == null || !esim.get("iccid").equals(r.param("existingeiccid")) || neweid == null || !neweid.matches("\\d+")) {
                return answer(ESIM_REFUSED, null, null);
            }
            esim.put("eid", neweid);
            return changedSim(esim);
        });
    }

    /** Downloads the eSIM of eid and iccid again (JSON body, the account's phone as loginId): a new SIM replaces it. */
    private Object esimRedownload(Request r) {
        Map<String, Object> account = account(r.param("loginId"));
        Map<String, Object> esim = account == null ? null : esim(account, "eid", r.param("eid"));
        if (esim == null || !esim.get("iccid").equals(r.param("iccid"))) {
            return answer(ESIM_REFUSED, null, null);
        }
        esim.put("eid", r.param("newEid"));
        return changedSim(esim);
    }

    private Object changedSim(Map<String, Object> esim) {
        esim.put("iccid", newNumber("89852", 19));
        esim.put("imsi", newNumber("45400", 15));
        Map<String, Object> sim = new LinkedHashMap<>();
        sim.put("newImsi", esim.get("imsi"));
        sim.put("newMobileNo", esim.get("mrt"));
        sim.put("newSimNo", esim.get("iccid"));
        return answer(OK, "changeSIMDTO", sim);
    }

    /** The plan and terms (HTML) of the eSIM service in language lang ("eng" or "chi"), as XML. */
    private Object esimTerms(String lang) {
        Map<String, Object> text = Json.object(Json.object(data.get("esimService")).get(lang));
        return "<xml><eSIM><plan>" + text.get("plan") + "</plan><tc><![CDATA[" + text.get("tc") + "]]></tc></eSIM></xml>";
    }

    // ---- 86Easy China number: the line of the request's sid86 (its easy86 "session") -----------

    /** The answer for the 86Easy line of the request's sid86; an unknown sid86 gets code 1004. */
    private Object easyAnswer(Request r, Function<Map<String, Object>, Object> call) {
        Map<String, Object> easy = easy86("session", r.param("sid86"));
        return easy == null ? easyCode(1004, null, null) : call.apply(easy);
    }

    static Map<String, Object> easyCode(Object code, String key, Object value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        if (key != null) {
            answer.put(key, value);
        }
        return answer;
    }

    /** The line's status ("" without the service, "ACTIVE", "SUSPEND") and its China number. */
    private Object easyStatus(Map<String, Object> easy) {
        Map<String, Object> answer = easyCode(0, "status", easy.get("status"));
        answer.put("telx", easy.get("telx"));
        return answer;
    }

    /** Subscribes the line to the plan with the given mspcode: it becomes ACTIVE on its China number. */
    private Object easySubscribe(Request r) {
        Map<String, Object> easy = easy86("session", r.param("sid86"));
        if (easy == null) {
            return answer(SESSION_EXPIRED, null, null).get("responseDTO");
        }
        boolean known = false;
        for (String plan : new String[] {"plan", "voiceplan"}) {
            known |= String.valueOf(Json.object(Json.object(data.get("easy86Service")).get(plan)).get("mspcode")).equals(r.param("plancode"));
        }
        if (!known || "ACTIVE".equals(easy.get("status"))) {
            return answer(UNAVAILABLE, null, null).get("responseDTO");
        }
        easy.put("status", "ACTIVE");
        easy.put("telx", easy.get("cnNumber"));
        return answer(OK, null, null).get("responseDTO");
    }

    /** Reactivates a suspended line: it is ACTIVE again on its China number. */
    private Object easyReactivate(Request r) {
        Map<String, Object> easy = easy86("session", r.param("sid86"));
        if (easy == null) {
            return answer(SESSION_EXPIRED, null, null).get("responseDTO");
        }
        if (!"SUSPEND".equals(easy.get("status"))) {
            return answer(UNAVAILABLE, null, null).get("responseDTO");
        }
        easy.put("status", "ACTIVE");
        easy.put("telx", easy.get("cnNumber"));
        return answer(OK, null, null).get("responseDTO");
    }

    /** The 86Easy page of the line whose sid86, subscribe id and China number the query gives. */
    private Object easyPage(Request r) {
        Map<String, Object> easy = easy86("session", r.param("sid86"));
        if (easy == null || !String.valueOf(easy.get("subscribeId")).equals(r.param("subscriberID"))
                || !String.valueOf(easy.get("telx")).equals(r.param("cnNumber"))) {
            return new Reply(403, "unknown 86Easy line");
        }
        String html = "<html><body><h1>86Easy +86 " + easy.get("telx") + "</h1><p>" + easy.get("hkNumber") + "</p></body></html>";
        return new Binary("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The line's real-name order (status 1 done, 2 waiting for documents, 4 received); none: 10059. */
    private Object easyOrder(Map<String, Object> easy) {
        Map<String, Object> order = Json.object(easy.get("rnr"));
        if (order.isEmpty()) {
            return easyCode("10059", "message", "No order");
        }
        Map<String, Object> answer = easyCode("0", "message", "OK");
        answer.put("status", order.get("status"));
        answer.put("data", order);
        return answer;
    }

    /**
     * The real-name documents (multipart: sid86, docType and the files front, back and video); the
     * order is then received (status 4) and keeps the document type and file names.
     */
    private Object easyUpload(Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        java.util.List<String> files = new ArrayList<>();
        java.util.regex.Matcher part = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"(; filename=\"([^\"]+)\")?\r?\n(?:[A-Za-z-]+:[^\n]*\n)*\r?\n([^\r\n]*)").matcher(r.body);
        while (part.find()) {
            if (part.group(3) != null) {
                files.add(part.group(3));
            } else {
                fields.put(part.group(1), part.group(4));
            }
        }
        Map<String, Object> easy = easy86("session", fields.get("sid86"));
        if (easy == null) {
            return easyCode("1004", "message", "Session expired");
        }
        if (files.isEmpty() || fields.get("docType") == null || fields.get("docType").isEmpty()) {
            return easyCode("1", "message", "Missing documents");
        }
        Map<String, Object> order = Json.object(easy.get("rnr"));
        order.put("status", "4");
        order.put("docType", fields.get("docType"));
        order.put("files", files);
        easy.put("rnr", order);
        return easyCode("0", "message", "OK");
    }

    private Object easyText(String lang, String key) {
        return Json.object(Json.object(data.get("easy86Service")).get(lang)).get(key);
    }

    /** The plans (SMS only and with voice) as the subscribe screen reads 86EasyChargeVoice.xml. */
    private Object easyPlans() {
        StringBuilder xml = new StringBuilder("<xml><Easy86Plan>");
        for (String plan : new String[] {"plan", "voiceplan"}) {
            Map<String, Object> p = Json.object(Json.object(data.get("easy86Service")).get(plan));
            xml.append("<").append(plan).append(" id=\"").append(p.get("id")).append("\">");
            for (String field : new String[] {"mspcode", "title", "amount", "desc"}) {
                xml.append("<").append(field).append(">").append(p.get(field)).append("</").append(field).append(">");
            }
            xml.append("</").append(plan).append(">");
        }
        return xml.append("</Easy86Plan></xml>").toString();
    }

    /** The accounts' 86Easy data, each with its hkNumber, session, credit, location and SIP line. */
    private List<Map<String, Object>> easy86Lines() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object a : Json.list(data.get("accounts"))) {
            if (Json.object(a).get("easy86") != null) {
                list.add(Json.object(Json.object(a).get("easy86")));
            }
        }
        return list;
    }

    /** The 86Easy data whose field name is value, or null. */
    private Map<String, Object> easy86(String name, String value) {
        for (Map<String, Object> line : easy86Lines()) {
            if (value != null && value.equals(line.get(name))) {
                return line;
            }
        }
        return null;
    }

    /** The 86Easy data whose SIP line's field name is value, or null. */
    private Map<String, Object> easy86Line(String name, String value) {
        for (Map<String, Object> line : easy86Lines()) {
            if (value != null && value.equals(Json.object(line.get("line")).get(name))) {
                return line;
            }
        }
        return null;
    }

    static Map<String, Object> sdkAnswer(String code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("description", description);
        return answer;
    }

    /** The text of the first <tag> element of xml, or null. */
    static String xmlText(String xml, String tag) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">", start);
        return start < 0 || end < 0 ? null : xml.substring(start + tag.length() + 2, end);
    }

    // ---- my account: personal details, day passes, contract fees, files, QR code -------------

    /** The account's "myAccount" data: personal details, bill methods, fees, day passes, files. */
    private static Map<String, Object> myAccount(Map<String, Object> account) {
        return Json.object(account.get("myAccount"));
    }

    /**
     * The personal details with the bill method's name, the other bill methods the account may
     * take, and the autopay state worded in the request's language (lang 0 Chinese, else English).
     * The 3.6.3 UIs (the app's old HTTP layer, not 4.1.2's OkHttp client) look the current
     * method up among the available ones: for them (withCurrent) the list holds it too.
     */
    private static Map<String, Object> personal(Map<String, Object> account, String lang, boolean withCurrent) {
        Map<String, Object> personal = new LinkedHashMap<>(Json.object(myAccount(account).get("personal")));
        List<Object> others = new ArrayList<>();
        for (Object method : Json.list(myAccount(account).get("billMethods"))) {
            if (String.valueOf(Json.object(method).get("bmKey")).equals(String.valueOf(personal.get("billMethod")))) {
                personal.put("billMethodDTO", method);
                if (withCurrent) {
                    others.add(method);
                }
            } else {
                others.add(method);
            }
        }
        personal.put("availableBillMethods", others);
        boolean chinese = "0".equals(lang);
        String autopay = Boolean.TRUE.equals(personal.get("autopay")) ? (chinese ? "信用卡自動轉賬" : "Credit card autopay")
                : (chinese ? "未有自動轉賬" : "No autopay");
        personal.put("autopayDTO", Collections.singletonMap("value", autopay));
        return personal;
    }

    /**
     * Keeps a new e-mail and bill method; the next read shows them. An address without a name, an
     * @ and a dotted domain, or a bill method the account cannot take, is refused.
     */
    private Object updatePersonalDetails(Request r) {
        return withSession(r, (phone, account) -> dto(keepPersonal(account, r.param("email"), r.param("billMethod"))));
    }

    /** The update of both UIs (the 3.6.3 screens name the bill method bmKey): OK, or UNAVAILABLE when refused. */
    private static int keepPersonal(Map<String, Object> account, String email, String method) {
        boolean known = false;
        for (Object m : Json.list(myAccount(account).get("billMethods"))) {
            known |= String.valueOf(Json.object(m).get("bmKey")).equals(method);
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !known) {
            return UNAVAILABLE;
        }
        Map<String, Object> personal = Json.object(myAccount(account).get("personal"));
        personal.put("email", email);
        personal.put("billMethod", Long.parseLong(method));
        return OK;
    }

    /** An e-contract of the session's account as a small PDF naming the contract. */
    private Object econtractPdf(Request r) {
        return withSession(r, (phone, account) -> {
            for (Object c : Json.list(myAccount(account).get("econtracts"))) {
                Map<String, Object> contract = Json.object(c);
                if (String.valueOf(contract.get("contractId")).equals(r.param("contractId"))) {
                    return new Binary("application/pdf", pdf(contract.get("typeDesc") + " " + contract.get("contractId")
                            + " " + account.get("phone") + " " + contract.get("createDate")));
                }
            }
            return new Reply(404, "no such contract");
        });
    }

    /** A one-page PDF that shows one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 72 720 Td (" + text.replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The QR code (PNG) of an account number some account has (the 3.6.3 info and bill screens' image). */
    private Object accountQrCode(Request r) {
        for (Object a : Json.list(data.get("accounts"))) {
            if (String.valueOf(Json.object(Json.object(a).get("user")).get("account")).equals(r.param("account"))) {
                return qrCode(new Request(r.method, r.path, Map.of("data", r.param("account")), r.body, r.headers, r.address));
            }
        }
        return new Reply(404, "no such account");
    }

    /** A PNG of the QR code of data, about size=WxH pixels, with a quiet zone of margin modules. */
    private Object qrCode(Request r) {
        String size = r.param("size") == null ? "200x200" : r.param("size");
        int pixels = Integer.parseInt(size.substring(0, size.indexOf('x') < 0 ? size.length() : size.indexOf('x')));
        int margin = r.param("margin") == null ? 4 : Integer.parseInt(r.param("margin"));
        boolean[][] modules = Qr.encode(r.param("data") == null ? "" : r.param("data"));
        int side = modules.length + 2 * margin;
        int scale = Math.max(1, pixels / side);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(side * scale, side * scale, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < side * scale; y++) {
            for (int x = 0; x < side * scale; x++) {
                int row = y / scale - margin, col = x / scale - margin;
                boolean dark = row >= 0 && col >= 0 && row < modules.length && col < modules.length && modules[row][col];
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new Binary("image/png", png.toByteArray());
    }

    /** A banner's image: a plain PNG of the catalog's bannerSize (WIDTHxHEIGHT), in one colour. */
    private Object bannerImage() {
        String[] size = String.valueOf(Json.object(data.get("catalog")).get("bannerSize")).split("x");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0x1E88E5);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new Binary("image/png", png.toByteArray());
    }

    /**
     * A QR code encoder (ISO/IEC 18004): byte mode, error correction level L, versions 1 to 5
     * (up to 106 bytes of UTF-8), one block, mask pattern 0.
     */
    static final class Qr {
        /** Data codewords and error correction codewords of versions 1 to 5 at level L. */
        private static final int[] DATA = {19, 34, 55, 80, 108}, EC = {7, 10, 15, 20, 26};

        static boolean[][] encode(String text) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            int version = 1;
            while (version <= 5 && bytes.length + 2 > DATA[version - 1]) {
                version++;
            }
            if (version > 5) {
                throw new IllegalArgumentException("QR: data too long");
            }
            int capacity = DATA[version - 1];
            // Mode 0100 (byte), an 8-bit count, the bytes, a terminator, then the pad codewords.
            java.util.BitSet bits = new java.util.BitSet();
            int n = 0;
            n = put(bits, n, 0b0100, 4);
            n = put(bits, n, bytes.length, 8);
            for (byte b : bytes) {
                n = put(bits, n, b & 0xFF, 8);
            }
            n = Math.min(n + 4, capacity * 8);
            n = (n + 7) / 8 * 8;
            byte[] codewords = new byte[capacity + EC[version - 1]];
            for (int i = 0; i < capacity; i++) {
                int value = 0;
                for (int j = 0; j < 8; j++) {
                    value = value << 1 | (bits.get(i * 8 + j) ? 1 : 0);
                }
                codewords[i] = (byte) (i * 8 < n ? value : (i - n / 8) % 2 == 0 ? 0xEC : 0x11);
            }
            byte[] ec = reedSolomon(java.util.Arrays.copyOf(codewords, capacity), EC[version - 1]);
            System.arraycopy(ec, 0, codewords, capacity, ec.length);

            int size = 17 + 4 * version;
            boolean[][] dark = new boolean[size][size];
            boolean[][] function = new boolean[size][size];
            for (int i = 0; i < size; i++) {
                set(dark, function, 6, i, i % 2 == 0);
                set(dark, function, i, 6, i % 2 == 0);
            }
            for (int[] c : new int[][] {{3, 3}, {3, size - 4}, {size - 4, 3}}) {
                for (int dy = -4; dy <= 4; dy++) {
                    for (int dx = -4; dx <= 4; dx++) {
                        int d = Math.max(Math.abs(dx), Math.abs(dy)), y = c[0] + dy, x = c[1] + dx;
                        if (y >= 0 && y < size && x >= 0 && x < size) {
                            set(dark, function, y, x, d != 2 && d != 4);
                        }
                    }
                }
            }
            if (version > 1) {
                int c = size - 7;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        set(dark, function, c + dy, c + dx, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                    }
                }
            }
            // Format information: level L (01) and mask 0, BCH-coded and masked with 0x5412.
            int format = 0b01 << 3, rem = format;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            format = (format << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(dark, function, i, 8, bit(format, i));
            }
            set(dark, function, 7, 8, bit(format, 6));
            set(dark, function, 8, 8, bit(format, 7));
            set(dark, function, 8, 7, bit(format, 8));
            for (int i = 9; i < 15; i++) {
                set(dark, function, 8, 14 - i, bit(format, i));
            }
            for (int i = 0; i < 8; i++) {
                set(dark, function, 8, size - 1 - i, bit(format, i));
            }
            for (int i = 8; i < 15; i++) {
                set(dark, function, size - 15 + i, 8, bit(format, i));
            }
            set(dark, function, size - 8, 8, true);
            // The codewords in the two-column zigzag from the bottom right, then mask 0 ((row + col) even).
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j, y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
                        if (!function[y][x]) {
                            if (i < codewords.length * 8) {
                                dark[y][x] = bit(codewords[i >>> 3], 7 - (i & 7));
                                i++;
                            }
                            dark[y][x] ^= (x + y) % 2 == 0;
                        }
                    }
                }
            }
            return dark;
        }

        private static int put(java.util.BitSet bits, int at, int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                bits.set(at++, ((value >>> i) & 1) != 0);
            }
            return at;
        }

        private static boolean bit(int value, int i) {
            return ((value >>> i) & 1) != 0;
        }

        private static void set(boolean[][] dark, boolean[][] function, int row, int col, boolean value) {
            dark[row][col] = value;
            function[row][col] = true;
        }

        /** The error correction codewords of data over GF(256) (polynomial 0x11D). */
        private static byte[] reedSolomon(byte[] data, int degree) {
            int[] divisor = new int[degree];
            divisor[degree - 1] = 1;
            int root = 1;
            for (int i = 0; i < degree; i++) {
                for (int j = 0; j < degree; j++) {
                    divisor[j] = multiply(divisor[j], root) ^ (j + 1 < degree ? divisor[j + 1] : 0);
                }
                root = multiply(root, 2);
            }
            int[] result = new int[degree];
            for (byte b : data) {
                int factor = (b & 0xFF) ^ result[0];
                System.arraycopy(result, 1, result, 0, degree - 1);
                result[degree - 1] = 0;
                for (int j = 0; j < degree; j++) {
                    result[j] ^= multiply(divisor[j], factor);
                }
            }
            byte[] out = new byte[degree];
            for (int j = 0; j < degree; j++) {
                out[j] = (byte) result[j];
            }
            return out;
        }

        private static int multiply(int x, int y) {
            int z = 0;
            for (int i = 7; i >= 0; i--) {
                z = (z << 1) ^ ((z >>> 7) * 0x11D);
                z ^= ((y >>> i) & 1) * x;
            }
            return z;
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Map<String, Object> account(String phone) {
        for (Object a : Json.list(data.get("accounts"))) {
            Map<String, Object> account = Json.object(a);
            if (phone != null && phone.equals(account.get("phone"))) {
                return account;
            }
        }
        return null;
    }

    static Map<String, Object> answer(int code, String key, Object value) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("responseCode", code);
        dto.put("responseMessage", message(code));
        // A display message is a notice the app shows before going on; an OK answer carries none.
        dto.put("displayMessage", code == OK ? "" : message(code));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseDTO", dto);
        if (key != null) {
            answer.put(key, value);
        }
        return answer;
    }

    static String message(int code) {
        switch (code) {
            case OK: return "OK";
            case SESSION_EXPIRED: return "Session expired";
            case WRONG_PASSWORD: return "Wrong password";
            case INVALID_PHONE: return "Invalid phone number";
            case UNAVAILABLE: return "Temporarily unavailable";
            case ESIM_REFUSED: return "No such eSIM or EID";
            case NO_RECORD: return "No records";
            case WRONG_CODE: return "Wrong activation code";
            default: return "Error " + code;
        }
    }

    /** The app's protocol: AES/ECB/PKCS5 under its built-in 16-byte key, upper-case hex. */
    static String decryptHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            params.putAll(Json.object(Json.parse(trimmed)));
        } else if (!trimmed.startsWith("<") && !String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
            parseForm(trimmed, params);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path, Collections.unmodifiableMap(params), body,
                Collections.unmodifiableMap(headers), exchange.getRemoteAddress().getAddress().getHostAddress());
        received.add(request);
        Function<Request, Object> route = routes.get(path);
        for (Map.Entry<String, Function<Request, Object>> e : routes.entrySet()) {
            if (route == null && e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                route = e.getValue();
            }
        }
        int status = 200;
        String text;
        Binary file = null;
        try {
            if (route == null) {
                status = 404;
                text = "not found: " + path;
            } else {
                Object answer = route.apply(request);
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
                file = answer instanceof Binary ? (Binary) answer : null;
                text = answer instanceof String ? (String) answer : Json.write(answer);
            }
        } catch (RuntimeException e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        if (file != null) {
            bytes = file.bytes;
            exchange.getResponseHeaders().set("Content-Type", file.contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String form, Map<String, Object> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A small JSON reader and writer: objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw new IllegalArgumentException("JSON: trailing text at " + json.i);
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(Object value) {
            return value == null ? new LinkedHashMap<>() : (Map<String, Object>) value;
        }

        @SuppressWarnings("unchecked")
        static List<Object> list(Object value) {
            return value == null ? new ArrayList<>() : (List<Object>) value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(i++) == '}') {
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i++) == ']') {
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
            }
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw new IllegalArgumentException("JSON: expected '" + c + "' at " + (i - 1));
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(value, sb);
            return sb.toString();
        }

        private static void write(Object value, StringBuilder sb) {
            if (value == null || value instanceof Boolean || value instanceof Number) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else {
                String text = String.valueOf(value);
                sb.append('"');
                for (char c : text.toCharArray()) {
                    switch (c) {
                        case '"': sb.append("\\\""); break;
                        case '\\': sb.append("\\\\"); break;
                        case '\n': sb.append("\\n"); break;
                        case '\r': sb.append("\\r"); break;
                        case '\t': sb.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                sb.append(String.format("\\u%04x", (int) c));
                            } else {
                                sb.append(c);
                            }
                    }
                }
                sb.append('"');
            }
        }
    }
}
