package com.drabedex.android.gulitvhabit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The app's start on this machine, with Robolectric as the TV: not part of the test run. It
 * launches the app as the launcher does, plays the host's part for the opening video, follows
 * the screen that this opens and prints what the story list shows. Run it as the README says,
 * with the song API stand-in (stubs/SongApiServer.java) listening on -Dsongapi.port.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Host.registerRawMedia();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drabedex.android.gulitvhabit");
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowVideoView video = shadowOf((VideoView) welcome.findViewById(R$id.video_player_vv));
        System.out.println(welcome.getClass().getSimpleName() + " plays " + video.getVideoURIString());
        video.getOnPreparedListener().onPrepared(null);
        video.getOnCompletionListener().onCompletion(null);

        Intent next = shadowOf(welcome).getNextStartedActivity();
        StoryListActivity list = Robolectric.buildActivity(StoryListActivity.class, next).setup().get();
        Gallery gallery = (Gallery) list.findViewById(R$id.gallery1);
        Host.idleUntil(() -> gallery.getAdapter().getCount() > 0 || ShadowToast.shownToastCount() > 0);
        System.out.println("StoryListActivity shows "
                + ((TextView) list.findViewById(R$id.title_tv)).getText() + ", music playing: "
                + MyApplication.mediaPlayer.isPlaying());
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            View row = gallery.getAdapter().getView(i, null, gallery);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R$id.tv_title_txt)).getText());
        }
    }
}
