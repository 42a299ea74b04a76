package request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies sent as JSON.
 */
public final class RequestBodies {
    private RequestBodies() {
    }

    /**
     * Body of the change-SIM request for an eSIM: the current EID, the EID to move to, the ICCID
     * of the SIM and the login id of the account. The keys are named after these values.
     */
    public static String buildChangeSimBody(String eid, String newEid, String iccid, String loginId) {
        JSONObject body = new JSONObject();
        try {
            body.put("eid", eid);
            body.put("newEid", newEid);
            body.put("iccid", iccid);
            body.put("loginId", loginId);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which occurs here
        }
        return body.toString();
    }
}
