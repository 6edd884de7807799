/*
 * Builds a new map for each call, with the current server and role fields from the BLivePanel
 * singleton and a fresh random request_id.
 */
package com.calvalio.blive.utils;

import com.calvalio.blive.BLivePanel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ParamsUtils {

    public static Map<String, Object> paramsBuild() {
        Map<String, Object> etcParams = new HashMap<>();
        etcParams.put("server_id",BLivePanel.getInstance().cpServerId);
        etcParams.put("server_name",BLivePanel.getInstance().cpServerName);
        etcParams.put("role_id",BLivePanel.getInstance().roleId);
        etcParams.put("role_name",BLivePanel.getInstance().roleName);
        // A random UUID, so two maps never share a request_id in practice.
        etcParams.put("request_id", UUID.randomUUID().toString());
        return etcParams;
    }
}
