/*
 * Tests that ComponentHolder converts service-worker settings both ways, with writes reaching one
 * map-backed boundary proxy and each getter returning the same object on repeat calls.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.ServiceWorkerWebSettings;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Map;

import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import boundary.BoundaryProxies;

@RunWith(RobolectricTestRunner.class)
public class WebkitTest {
    @Test
    public void convertsServiceWorkerSettingsBothWays() {
        Map<String, Object> values = new HashMap<>();
        // Keys each setter argument by the method name without its three-letter prefix, so
        // setCacheMode(2) stores 2 under "CacheMode" and getCacheMode reads it back from that key.
        InvocationHandler handler = (proxy, method, args) -> method.getName().startsWith("set")
                ? values.put(method.getName().substring(3), args[0]) : values.get(method.getName().substring(3));
        ComponentHolder fromBoundary = new ComponentHolder(null, 0, BoundaryProxies.create(ServiceWorkerWebSettingsBoundaryInterface.class, handler));
        ServiceWorkerWebSettings settings = fromBoundary.getServiceWorkerSettings();
        settings.setCacheMode(2);
        assertEquals(2, values.get("CacheMode"));
        assertEquals(2, settings.getCacheMode());
        assertSame(settings, fromBoundary.getServiceWorkerSettings());

        // Wraps the settings from the first half, so writes made through the boundary pass through
        // that framework object and land back in the same map.
        ComponentHolder fromFramework = new ComponentHolder(settings, 0, null);
        ServiceWorkerWebSettingsBoundaryInterface boundary = fromFramework.getBoundarySettings();
        boundary.setBlockNetworkLoads(true);
        assertEquals(true, values.get("BlockNetworkLoads"));
        assertTrue(boundary.getBlockNetworkLoads());
        assertSame(boundary, fromFramework.getBoundarySettings());
    }
}
