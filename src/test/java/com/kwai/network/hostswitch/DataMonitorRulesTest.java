package com.kwai.network.hostswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The data monitor's rule scripts, run by ConditionEvaluator, RpnExpression and the builtins. */
@RunWith(RobolectricTestRunner.class)
public class DataMonitorRulesTest {

    private static HashMap<String, Object> ad(Object price, String url) {
        HashMap<String, Object> ad = new HashMap<>();
        ad.put("price", price);
        ad.put("clickUrl", url);
        HashMap<String, Object> data = new HashMap<>();
        data.put("ad", ad);
        return data;
    }

    @Test
    public void scriptsMatchOnlyWhenTheirConditionHolds() throws Exception {
        String script = "!isNullOrEmpty('ad.price') && max(ad.price, 1) * 2 >= 5; !isUrlNotValid('ad.clickUrl')";
        assertTrue(new ConditionEvaluator(ad(3, "https://example.test/c"), null, null).executeScript(script)
                instanceof ScriptResult.MatchResult);
        // The result is the last statement's: a bad URL fails even when the price holds.
        ScriptResult badUrl = new ConditionEvaluator(ad(3, "not a url"), null, null).executeScript(script);
        assertTrue(badUrl instanceof ScriptResult.MismatchResult);
        assertEquals("not a url", badUrl.getJson().getString("ad.clickUrl"));
        // A script that does not parse counts as a match.
        assertTrue(new ConditionEvaluator(ad(3, null), null, null).executeScript("max(1,") instanceof ScriptResult.MatchResult);
    }

    @Test
    public void monitorReportsEachRuleThatFailsWithTheValuesItRead() {
        CheckPointRuleMap positive = new CheckPointRuleMap();
        positive.put("positive", "visit('price') > 0");
        HashMap<String, Object> named = new HashMap<>();
        named.put("pricing", positive);
        CheckPointRuleMap rules = new CheckPointRuleMap();
        rules.put("price_rule", "!checkByRule('ad', 'pricing')");
        rules.put("url_rule", "!isNullOrEmpty('ad.clickUrl')");
        List<String> found = new ArrayList<>();
        AdDataMonitor monitor = new AdDataMonitor() {
            @Override
            public Object getMonitorData() {
                return ad(0, "https://example.test/c");
            }

            @Override
            public void onErrorDetected(String name, JSONObject rule, JSONObject details) {
                // A failed named rule brings its own findings along.
                JSONObject nested = details.optJSONObject("positive");
                found.add(name + " " + (nested == null ? "" : nested.optString("price")));
            }
        };
        new AdDataMonitorTask(monitor, named, rules).run();
        assertEquals(List.of("price_rule 0"), found);
    }
}
