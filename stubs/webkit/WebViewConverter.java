/*
 * Stand-in for the converter of the WebView provider, a host program that cannot run here. Only
 * the two service-worker settings conversions work: each side forwards its calls to the other.
 */
package webkit;

import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import boundary.BoundaryProxies;

public final class WebViewConverter implements WebkitToCompatConverterBoundaryInterface {
    @Override
    public InvocationHandler convertServiceWorkerSettings(Object settings) {
        return (proxy, method, args) -> ServiceWorkerWebSettings.class
                .getMethod(method.getName(), method.getParameterTypes()).invoke(settings, args);
    }

    @Override
    public Object convertServiceWorkerSettings(InvocationHandler handler) {
        return new ForwardingSettings(BoundaryProxies.create(ServiceWorkerWebSettingsBoundaryInterface.class, handler));
    }

    /**
     * This stub throws for every conversion except service-worker settings, unlike the WebView
     * provider's converter, which turns these objects into handlers and back.
     */
    @Override
    public InvocationHandler convertSettings(WebSettings settings) {
        throw unsupported();
    }

    @Override
    public InvocationHandler convertWebResourceRequest(WebResourceRequest request) {
        throw unsupported();
    }

    @Override
    public InvocationHandler convertWebResourceError(Object error) {
        throw unsupported();
    }

    @Override
    public Object convertWebResourceError(InvocationHandler error) {
        throw unsupported();
    }

    @Override
    public InvocationHandler convertSafeBrowsingResponse(Object response) {
        throw unsupported();
    }

    @Override
    public Object convertSafeBrowsingResponse(InvocationHandler response) {
        throw unsupported();
    }

    @Override
    public InvocationHandler convertWebMessagePort(Object port) {
        throw unsupported();
    }

    @Override
    public Object convertWebMessagePort(InvocationHandler port) {
        throw unsupported();
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("The WebView stand-in converts only service worker settings");
    }

    /** Framework settings whose calls go to the boundary settings. */
    private static final class ForwardingSettings extends ServiceWorkerWebSettings {
        private final ServiceWorkerWebSettingsBoundaryInterface boundary;

        ForwardingSettings(ServiceWorkerWebSettingsBoundaryInterface boundary) {
            this.boundary = boundary;
        }

        @Override
        public void setCacheMode(int mode) {
            boundary.setCacheMode(mode);
        }

        @Override
        public int getCacheMode() {
            return boundary.getCacheMode();
        }

        @Override
        public void setAllowContentAccess(boolean allow) {
            boundary.setAllowContentAccess(allow);
        }

        @Override
        public boolean getAllowContentAccess() {
            return boundary.getAllowContentAccess();
        }

        @Override
        public void setAllowFileAccess(boolean allow) {
            boundary.setAllowFileAccess(allow);
        }

        @Override
        public boolean getAllowFileAccess() {
            return boundary.getAllowFileAccess();
        }

        @Override
        public void setBlockNetworkLoads(boolean block) {
            boundary.setBlockNetworkLoads(block);
        }

        @Override
        public boolean getBlockNetworkLoads() {
            return boundary.getBlockNetworkLoads();
        }
    }
}
