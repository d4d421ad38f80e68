package com.elrerio.ling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.RecognizerIntent;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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

    String recognize(String locale, File audio, String... words) {
        module.SimyaStartRecognition(locale);
        Intent started = shadowOf(context).getNextStartedActivity();
        ShadowActivity activity = shadowOf(Robolectric.buildActivity(Reconize.class, started).setup().get());
        Intent request = activity.getNextStartedActivityForResult().intent;
        Intent data = audio == null ? null : new Intent().setData(Uri.fromFile(audio))
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        activity.receiveResult(request, Activity.RESULT_OK, data);
        return request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    MediaPlayer replay(String url) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        module.ReplaySound(url);
        return player[0];
    }

    @Test
    public void run() throws Exception {
        String audio = System.getProperty("audio");
        String words = System.getProperty("words", "");
        String language = recognize(System.getProperty("locale"), audio == null ? null : new File(audio), words.split(","));
        System.out.println("recognizer asked for: " + language);
        for (Object[] call : context.jsCalls) {
            System.out.println("JavaScript receives: " + Arrays.toString(call));
            String url = (String) ((Map<?, ?>) call[1]).get("url");
            System.out.println("replaying " + url + ", playing: " + replay(url).isPlaying());
        }
    }
}
