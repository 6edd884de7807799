/*
 * The property is read once when the class loads, into a one-element immutable list; an unset
 * property gives the loopback default.
 */
package com.calvalio.base;

import java.util.Collections;
import java.util.List;

/**
 * Base URLs of the SDK's backend, from the system property gsc.base.url.
 */
public class GSCBaseConfig {

    public static List<String> baseUrls = Collections.singletonList(System.getProperty("gsc.base.url", "http://127.0.0.1:18787"));
}
