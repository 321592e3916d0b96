// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the rules of one
// data-monitor check point, which the SDK reads from its server config; the app only passes them to its monitor
// runner.
package com.kwai.network.library.datamonitor.bean;

import java.util.HashMap;

public class CheckPointRuleMap extends HashMap<String, Object> {
}
