package com.bradavia.android.weixin;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.stubserver.StubApiServer;

import java.io.IOException;

/**
 * Test support: the stub API server, started once per JVM on a free loopback port, with the app
 * pointed at it.
 */
public final class ApiStub {

    /** Kept in a system property, so that every Robolectric sandbox class loader sees one server. */
    private static final String HOST_PROPERTY = "weixin.stub.api.host";

    private ApiStub() {}

    /** Starts the server if needed, sets ProjectConstants.Url.setAPI_HOST and returns the host. */
    public static synchronized String start() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            try {
                host = StubApiServer.start(0).getApiHost();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(HOST_PROPERTY, host);
        }
        ProjectConstants.Url.setAPI_HOST(host);
        return host;
    }
}
