package app.common2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launch-route funnel the first-run screens report through Analytics.reportRouteStep. */
@RunWith(RobolectricTestRunner::class)
class RouteFunnelTest {

    @Test
    fun routeFunnelAdvancesOnlyInOrderAndOnce() {
        KeyValueStore.remove("key_report_route")
        assertFalse(Analytics.reportRouteStep(2))
        assertTrue(Analytics.reportRouteStep(1))
        assertFalse(Analytics.reportRouteStep(1))
        // The files step may skip the second language step.
        assertTrue(Analytics.reportRouteStep(3))
        assertFalse(Analytics.reportRouteStep(2))
        assertTrue(Analytics.reportRouteStep(4))
        assertFalse(Analytics.reportRouteStep(6))
        assertTrue(Analytics.reportRouteStep(5))
        assertTrue(Analytics.reportRouteStep(6))
        assertEquals(60, KeyValueStore.getInt("key_report_route", 0))
    }
}
