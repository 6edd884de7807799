package com.calvalio.base.utils;

import com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils;

/**
 * Resource ids by name, as JalnoVelDemoResourceUtils resolves them.
 */
public class ResourceUtil extends JalnoVelDemoResourceUtils {
}
