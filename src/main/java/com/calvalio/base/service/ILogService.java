/*
 * Offers three report forms: a free event log, and click and page-view tracking keyed by page,
 * module, category and level, each with string parameters.
 */
package com.calvalio.base.service;

import java.util.Map;

/**
 * The SDK's log collection, found through the router at "/gsc_log_interface_library/LogInterface".
 */
public interface ILogService {

    void logData(String event, String page, String level, Map<String, String> params);

    void trackDataClick(String page, String module, String category, String level, Map<String, String> params);

    void trackDataPageView(String page, String module, String category, String level, Map<String, String> params);
}
