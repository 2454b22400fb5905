/*
 * Checks that the Robolectric-created ProjectApplication registers itself as the framework
 * context. It also checks that a host stored under TEST_HOST in preferences overrides the API host
 * when onCreate runs again. The default host is restored in finally, so later tests in the same
 * process are not sent to the test host.
 */
package com.bradavia.android.weixin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bradavia.android.weixin.constants.ProjectConstants;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectApplicationTest {

    @Test
    public void startSetsTheFrameworkContextAndAStoredTestHostWins() {
        ProjectApplication application = (ProjectApplication) RuntimeEnvironment.getApplication();
        assertSame(application, TandyApplication.getContext());

        String defaultHost = ProjectConstants.Url.getAPI_HOST();
        PreferenceUtils.getInstance().putString("TEST_HOST", "http://localhost:9/api");
        try {
            application.onCreate();
            assertEquals("http://localhost:9/api", ProjectConstants.Url.getAPI_HOST());
        } finally {
            ProjectConstants.Url.setAPI_HOST(defaultHost);
        }
    }
}
