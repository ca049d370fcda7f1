/*
 * Checks that song hit reports aren't lost. A report that fails or is refused raises a stored
 * per-song count. The next report that gets through sends the stored hits with it and clears the
 * count. The steps run in one test because each one builds on the stored count left by the last.
 */
package com.drabedex.android.gulitvhabit.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drabedex.android.gulitvhabit.Host;
import com.drabedex.android.gulitvhabit.gson.GsonUtil;
import com.drabedex.android.gulitvhabit.model.SongEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppUtilsTest {

    @Test
    public void failedOrRefusedHitReportsAreCountedAndSentWithTheNextOne() throws Exception {
        Host.registerRawMedia();
        Context context = RuntimeEnvironment.getApplication();
        SongEntity song = GsonUtil.getInstance().fromJson("{\"conid\":7}", SongEntity.class);
        try (Host.Server server = new Host.Server()) {
            server.bodies.put("/api/update_hits/7", "1".getBytes());
            // Routing the app's hosts to port 1 makes both reports below fail, which stores one
            // hit each.
            Host.Server.routeAppHosts(1);
            AppUtils.updateHits(context, song);
            AppUtils.updateHits(context, song);
            assertEquals(2, AppUtils.getStoredHits(context, 7));

            Host.Server.routeAppHosts(server.port());
            AppUtils.updateHits(context, song);
            // Three requests come from one call: the two stored hits and the new one, each sent on
            // its own.
            assertEquals(3, server.count("/api/update_hits/7"));
            assertEquals(0, AppUtils.getStoredHits(context, 7));

            // With no body for this path, the server's answer counts as a refusal, so the hit is
            // stored again.
            server.bodies.remove("/api/update_hits/7");
            AppUtils.updateHits(context, song);
            assertEquals(1, AppUtils.getStoredHits(context, 7));
        }
    }
}
