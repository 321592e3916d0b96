// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): the SDK's unit-group info (an
// internal, obfuscated class; the app reads its price field by reflection and falls back when it is absent).
package com.anythink.core.common.g;

public class bm_2 {
}
