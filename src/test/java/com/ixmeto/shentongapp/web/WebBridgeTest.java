/*
 * Robolectric tests of WebViewActivity's JavaScript bridge. Each test loads the server's bridge
 * page and then calls AndroidInterface.JavaScriptMessageCommon directly with the JSON the page's
 * buttons would send. Replies are read back from the last appToH5(...) script the WebView
 * evaluated. The message's view type and function type pick the action: play a video list, record
 * and evaluate speech, share, open the star-baby video, or clear the OSS field. State shared
 * across a test, such as the recording in progress, the share button and VideoContral's list,
 * means the calls in each test must run in the order written.
 */
package com.ixmeto.shentongapp.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.activity.webview.AndroidInterface;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.activity.home.starbaby.StarBabyActivity;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.common.OssConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** J20: the bridge page served by the backend, loaded in WebViewActivity; the test sends what the page's buttons send. */
public class WebBridgeTest extends AppTestBase {

    /** The message the page's send(viewType, funcType, data) passes to android.JavaScriptMessageCommon. */
    private static String message(int viewType, int funcType, String data) {
        JsonObject m = new JsonObject();
        m.addProperty("interactionViewType", viewType);
        m.addProperty("interactionFuncType", funcType);
        m.addProperty("interactionData", data);
        return m.toString();
    }

    /** The object the app's last appToH5(...) call handed the page. */
    private static JsonObject lastAnswer(ShadowWebView web) {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("appToH5(") && js.endsWith(")"));
        // "appToH5(" is eight characters, so the substring keeps just the JSON argument between
        // the parentheses.
        return JsonParser.parseString(js.substring(8, js.length() - 1)).getAsJsonObject();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void bridgePagePlaysVideosAndGetsItsEvaluatedUploadedRecording() throws Exception {
        // The first test logs in because the recording upload needs a token that only a logged-in
        // user gets, as the logged-out failure test shows.
        login("13900000001");
        String url = server.baseUrl() + "h5/bridge.html";
        // This checks that the served page really calls the bridge under the name the test later
        // looks up.
        assertTrue(new String(get(url), "UTF-8").contains("android.JavaScriptMessageCommon"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The WebView is created in code and added as the first child of the webview_course
        // container, not inflated by id.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_course)).getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // ShadowWebView records loadUrl but never fires client callbacks, so onPageFinished is
        // invoked by hand.
        web.getWebViewClient().onPageFinished(webView, url);
        // On page finish the app writes the logged-in user id into the page's sessionStorage under
        // payId.
        assertEquals("sessionStorage.setItem('payId','" + NewUserConfig.INSTANCE.getUserId() + "');", web.getLastEvaluatedJavascript());
        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("android");

        // type 1 func 0: the video list plays in VideoActivity from the given index
        String clip = server.baseUrl() + "files/clip.mp4";
        // An index of 1 picks the second entry, so the started intent must carry "Video two" and
        // playIndex 1.
        bridge.JavaScriptMessageCommon(message(1, 0, "{\"index\":1,\"data\":[{\"videoUrl\":\"" + clip + "\",\"videoName\":\"Video one\"},"
                + "{\"videoUrl\":\"" + clip + "\",\"videoName\":\"Video two\"}]}"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("playIndex", -1));
        assertEquals("Video two", video.getStringExtra("name"));
        // The whole list goes into VideoContral's shared list, where VideoActivity reads it, not
        // into the intent.
        assertEquals(2, VideoContral.INSTANCE.getVideoListData().size());

        // func 1 starts the recording, func 2 stops it: evaluated, uploaded, answered with the audio URL
        bridge.JavaScriptMessageCommon(message(1, 1, "{\"count\":\"0\",\"isLimit\":0,\"text\":\"hello\",\"type\":\"1\"}"));
        // idle runs the posted start work so that its func 1 answer has been evaluated before it
        // is read.
        idle();
        assertEquals(1, lastAnswer(web).get("interactionFuncType").getAsInt());
        // Moves the main looper's clock on one second between start and stop.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        bridge.JavaScriptMessageCommon(message(1, 2, ""));
        // Evaluation and upload finish asynchronously, so the test polls until an answer carrying
        // audioUrl is evaluated.
        waitFor("the evaluation answer", () -> web.getLastEvaluatedJavascript().contains("audioUrl"));
        JsonObject answer = lastAnswer(web);
        assertEquals(2, answer.get("interactionFuncType").getAsInt());
        JsonObject result = answer.getAsJsonObject("interactionData").getAsJsonObject("data");
        assertEquals(1, answer.getAsJsonObject("interactionData").get("success").getAsInt());
        assertEquals(80, result.get("pronAccuracy").getAsInt());
        String audioUrl = result.get("audioUrl").getAsString();
        // The object key is the part of the URL from the nk/audio/user/ folder on, which is also
        // the path of the PUT.
        String key = audioUrl.substring(audioUrl.indexOf("nk/audio/user/"));
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("PUT /" + key)).count());
        // The bytes served back at audioUrl must equal what the server stored, and they begin with
        // RIFF, the WAV container header.
        assertArrayEquals(server.uploaded(key), get(audioUrl));
        assertEquals("RIFF", new String(get(audioUrl), 0, 4, "US-ASCII"));

        // func 3 shows the share button
        bridge.JavaScriptMessageCommon(message(1, 3, "{\"type\":1,\"data\":{\"title\":\"Bridge share\",\"desc\":\"d\",\"imgUrl\":\"\",\"link\":\"\"}}"));
        // The share button's visibility change is posted, so idle is needed before it is checked.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_share).getVisibility());
    }

    @Test
    public void bridgeMessagesOpenStarBabyShareAndClearTheOssField() {
        // No login here; none of these messages need a token.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.baseUrl() + "h5/bridge.html")).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webview_course)).getChildAt(0);
        AndroidInterface bridge = (AndroidInterface) shadowOf(webView).getJavascriptInterface("android");

        // type 0: the star-baby video, only with a URL
        bridge.JavaScriptMessageCommon(message(0, 0, "{\"url\":\"\"}"));
        // An empty url only raises a toast and starts nothing, so the next started activity
        // belongs to the second message.
        assertEquals("暂无该视频链接", ShadowToast.getTextOfLatestToast());
        bridge.JavaScriptMessageCommon(message(0, 0, "{\"url\":\"" + server.baseUrl() + "files/clip.mp4\"}"));
        Intent star = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarBabyActivity.class.getName(), star.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/clip.mp4", star.getStringExtra("videoUrl"));

        // type 2 func 0: the banner share shows the button; sharing answers the page with success
        bridge.JavaScriptMessageCommon(message(2, 0, "{\"type\":1,\"data\":{\"title\":\"t\",\"desc\":\"d\",\"imgUrl\":\"\",\"link\":\"\"}}"));
        idle();
        View share = activity.findViewById(R.id.img_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Clicking share answers the page with view type 2 and success 1 and hides the button
        // again.
        click(share);
        JsonObject answer = lastAnswer(shadowOf(webView));
        assertEquals(2, answer.get("interactionViewType").getAsInt());
        assertEquals(1, answer.getAsJsonObject("interactionData").get("success").getAsInt());
        assertEquals(View.GONE, share.getVisibility());

        // type 1 func 4: the course page committed; the stored OSS field is cleared
        OssConfig.INSTANCE.setW("word");
        bridge.JavaScriptMessageCommon(message(1, 4, ""));
        assertEquals("", OssConfig.INSTANCE.getW());

        // back with no page history closes the screen
        click(activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadWithoutAValidTokenReportsAnErrorAndPutsNothing() {
        // A one-element array lets the anonymous callback record its outcome for waitFor to poll,
        // whatever thread it runs on.
        final String[] outcome = {null};
        // With no login the token request fails, so onError must fire before any PUT reaches the
        // server.
        OssConfig.INSTANCE.createOss("hello", new byte[]{1, 2, 3}, "", new OssConfig.OssCallBack() {
            @Override
            public void onSuccess(String url) {
                outcome[0] = url;
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        }, "nk/audio/user/");
        waitFor("the upload's outcome", () -> outcome[0] != null);
        assertEquals("error", outcome[0]);
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("PUT ")));
    }

    @Test
    public void failedUploadAndFailedStartAreAnsweredAsFailures() {
        // logged out: the upload's token call is refused
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", server.baseUrl() + "h5/bridge.html")).setup().get();
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.webview_course)).getChildAt(0));
        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("android");
        String start = message(1, 1, "{\"count\":\"0\",\"isLimit\":0,\"text\":\"hello\",\"type\":\"1\"}");
        // Logged out, the start still succeeds; only the upload at stop fails, so the answer to
        // stop carries success 0.
        bridge.JavaScriptMessageCommon(start);
        idle();
        bridge.JavaScriptMessageCommon(message(1, 2, ""));
        waitFor("the evaluation answer", () -> lastAnswer(web).get("interactionFuncType").getAsInt() == 2);
        assertEquals(0, lastAnswer(web).getAsJsonObject("interactionData").get("success").getAsInt());

        // a start while the recording runs fails
        bridge.JavaScriptMessageCommon(start);
        idle();
        assertEquals(1, lastAnswer(web).get("interactionFuncType").getAsInt());
        // A second start while recording is answered as a func 2 failure with success 0, and an
        // "already recording" toast is shown.
        bridge.JavaScriptMessageCommon(start);
        idle();
        assertEquals(2, lastAnswer(web).get("interactionFuncType").getAsInt());
        assertEquals(0, lastAnswer(web).getAsJsonObject("interactionData").get("success").getAsInt());
        assertEquals("already recording", ShadowToast.getTextOfLatestToast());
    }
}
