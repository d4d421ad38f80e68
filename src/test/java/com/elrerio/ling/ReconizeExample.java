/*
 * Drives ReconizeModule under Robolectric as the app would, for ReconizeTest and for manual runs.
 * recognize starts recognition, opens the Reconize activity from the intent the module launched,
 * answers its speech request and returns the requested language. replay captures the player that
 * ReplaySound creates. run takes locale, audio and words from system properties and prints each
 * event JavaScript receives.
 */
package com.elrerio.ling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReconizeExample {
    final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    final ReconizeModule module = (ReconizeModule) new ReconizePackage().createNativeModules(context).get(0);

    String recognize(String locale, Uri audio, String... words) {
        module.SimyaStartRecognition(locale);
        // The speech request is read right after setup(), so the activity must issue it while
        // being created, started or resumed.
        var activity = shadowOf(Robolectric.buildActivity(Reconize.class, shadowOf(context).getNextStartedActivity()).setup().get());
        Intent request = activity.getNextStartedActivityForResult().intent;
        // With no audio and no words the data intent is null; otherwise the audio Uri may be null,
        // and the match list is null when no words are given.
        Intent data = audio == null && words.length == 0 ? null : new Intent().setData(audio).putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, words.length == 0 ? null : new ArrayList<>(Arrays.asList(words)));
        activity.receiveResult(request, Activity.RESULT_OK, data);
        return request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    ShadowMediaPlayer replay(String url) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo());
        // A one-slot array lets the lambda store the shadow; it stays null if ReplaySound creates
        // no player.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        module.ReplaySound(url);
        return player[0];
    }

    @Test
    public void run() throws Exception {
        String audio = System.getProperty("audio");
        // With no words property, "".split(",") gives one empty string, so a one-item match list
        // is still sent.
        String words = System.getProperty("words", "");
        String language = recognize(System.getProperty("locale"), audio == null ? null : Uri.fromFile(new File(audio)), words.split(","));
        System.out.println("recognizer asked for: " + language);
        for (Object[] call : context.jsCalls) {
            System.out.println("JavaScript receives: " + Arrays.toString(call));
            String url = (String) ((Map<?, ?>) call[1]).get("url");
            if (url != null) System.out.println("replaying " + url + ", state: " + replay(url).getState());
        }
    }
}
