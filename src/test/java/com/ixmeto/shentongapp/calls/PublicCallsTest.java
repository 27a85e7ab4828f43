/*
 * Exercises shared app code directly, mostly without screens: the error-log reporter,
 * HttpDispatcher's signed requests, the app's Rx event bus, SignalQuery cancellation, version
 * comparison, MMkvUtil's user list, dialogs, Glide RoundTransform keys, MPChartUtils, BitmapUtil,
 * OssUtil, and the base list adapter, holder and fragment. Server-facing checks go through the
 * stub server that AppTestBase starts and read what it logged. Signatures are worked out again
 * here with HmacSHA256 over the expected canonical string and compared with the sent ones. Words
 * and TitledPage are the smallest subclasses of the base classes under test.
 */
package com.ixmeto.shentongapp.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixmeto.shentongapp.AppTestBase;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseManager;
import com.ixmeto.shentongapp.app.base.BaseHolder;
import com.ixmeto.shentongapp.app.base.BaseNMvpFragment;
import com.ixmeto.shentongapp.app.base.BaseRecycleAdapter;
import com.ixmeto.shentongapp.app.bean.UserInfoBean;
import com.ixmeto.shentongapp.app.utils.BitmapUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.MPChartUtils;
import com.ixmeto.shentongapp.app.utils.OssUtil;
import com.ixmeto.shentongapp.app.utils.VersionUtils;
import com.ixmeto.shentongapp.app.utils.glide.RoundTransform;
import com.ixmeto.shentongapp.app.widget.dialog.MyConfirmDialog;
import com.ixmeto.shentongapp.app.widget.dialog.MyLoadingDialog;
import com.ixmeto.shentongapp.http.HttpMethod;
import com.ixmeto.shentongapp.logging.ErrorLogReporter;
import com.ixmeto.shentongapp.logging.HttpRequest;
import com.ixmeto.shentongapp.request.HttpDispatcher;
import com.luck.picture.lib.entity.LocalMedia;

import net.ResponseCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.bus.EventBus;
import app.bus.BusKt;
import app.database.query.CancelableQuery;
import app.database.query.SignalQuery;
import okhttp3.Call;
import okhttp3.Response;
import rx.Subscription;

/** J24 error log, J25 signed requests, J26 event bus, J27 cancellable query, J28 helpers and the base list, holder and fragment. */
public class PublicCallsTest extends AppTestBase {

    @Test
    public void errorLogReachesTheServer() {
        // lessonId is static app state that the reporter puts into the log text, so it must be set
        // before submitting.
        YearCourseManager.lessonId = "42";
        ErrorLogReporter.INSTANCE.submitErrorLog();
        waitFor("error log", () -> !server.errorLogs().isEmpty());
        String log = server.errorLogs().get(0);
        // The log is the assertion message, so a failure shows what the server received.
        assertTrue(log, log.contains("\"platform\":\"android\"") && log.contains("lessonId 42"));
    }

    @Test
    public void signedGetAndPostCarryTheirSignature() throws Exception {
        AtomicInteger answers = new AtomicInteger();
        // Only responses are counted, so a failed call leaves the count short and waitFor times
        // out instead of passing.
        ResponseCallback callback = new ResponseCallback() {
            @Override public void onFailure(Call call, IOException e) { }
            @Override public void onResponse(Call call, Response response) { answers.incrementAndGet(); }
        };
        // A fixed time makes the signature repeatable; 1700000000000 is the timestamp the
        // canonical strings below contain.
        Date now = new Date(1700000000000L);
        Map<String, Object> query = new HashMap<>();
        query.put("limit", 3);
        HttpDispatcher.request("key1", "secret", now, server.baseUrl() + "api/v2/front/tellstory", query, null, HttpMethod.GET, null, callback);
        Map<String, Object> form = new HashMap<>();
        form.put("phone", "13712345678");
        HttpDispatcher.request("key1", "secret", now, server.baseUrl() + "service/user/v1/send/login/code", new HashMap<>(), form,
                HttpMethod.POST, HttpRequest.MEDIA_FORM_URLENCODED, callback);
        waitFor("both answers", () -> answers.get() == 2);
        // the form value arrives as the bare number that was signed
        assertTrue(server.codeFor("13712345678") != null);

        Uri get = sent("GET ");
        assertEquals("key1", get.getQueryParameter("appKey"));
        // The canonical string is method, content type (empty for GET), timestamp and the
        // parameters sorted by name, joined by newlines; here appKey, limit and timestamp sort in
        // that order.
        assertEquals(hmac("GET\n\n1700000000000\nappKey=key1&limit=3&timestamp=1700000000000"), get.getQueryParameter("sign"));
        Uri post = sent("POST ");
        // The form field is signed with the query parameters, and the content-type line is the
        // form media type.
        assertEquals(hmac("POST\napplication/x-www-form-urlencoded\n1700000000000\nappKey=key1&phone=13712345678&timestamp=1700000000000"), post.getQueryParameter("sign"));
    }

    private static Uri sent(String method) {
        // The server logs each request as the method, a space, then the path and query; the first
        // request of the given method is taken.
        String request = server.requests().stream().filter(r -> r.startsWith(method)).findFirst().get();
        // Adding a scheme and host makes the logged path and query parse as a URI, so query
        // parameters can be read from it.
        return Uri.parse("http://h" + request.substring(method.length()));
    }

    private static String hmac(String canonical) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // NO_WRAP leaves out the trailing newline, which would otherwise break the comparison with
        // the query value.
        return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void busDeliversToRegisteredSubscribersOnly() {
        List<String> got = new ArrayList<>();
        Object owner = new Object();
        // ofType(String) lets through only String events, so posting the Integer 1 reaches
        // nothing.
        Subscription s = EventBus.instance.getBus().ofType(String.class).subscribe(got::add);
        // Binding ties the subscription to owner, so unregister(owner) below ends it.
        BusKt.bind(s, owner);
        EventBus.instance.post("one");
        EventBus.instance.post(1);
        EventBus.instance.unregister(owner);
        EventBus.instance.post("two");
        assertEquals(List.of("one"), got);
        assertTrue(s.isUnsubscribed());
    }

    @Test
    public void queryReturnsRowsAndACancelledOneStops() {
        // A null path makes an in-memory database that disappears when closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table word(name text)");
        db.execSQL("insert into word values ('apple'), ('bee')");
        SignalQuery query = new SignalQuery();
        CancelableQuery.CancelHandle handle = query.createHandle();
        // The comparison is on text: "apple" sorts before "b" and "bee" after it, so only "bee" is
        // returned.
        try (Cursor c = query.query(db, "select name from word where name > ?", new String[]{"b"}, handle)) {
            assertTrue(c.moveToFirst());
            assertEquals("bee", c.getString(0));
            assertFalse(c.moveToNext());
        }
        // The handle is cancelled before the second query starts; getCount makes the query run
        // even if the cursor would only fetch rows on first use.
        handle.cancel();
        try {
            query.query(db, "select name from word", null, handle).getCount();
            fail("a cancelled query runs");
        } catch (OperationCanceledException expected) {
        }
    }

    @Test
    public void versionRuleOffersOnlyStrictlyNewerVersions() {
        // Parts compare as numbers, so 10 beats 5 and 2.10.0 is newer than 2.5.4, while 2.9.9 is
        // older.
        assertTrue(VersionUtils.compareVersions("2.5.4", "2.10.0"));
        assertTrue(VersionUtils.compareVersions("1.2", "1.2.1"));
        assertFalse(VersionUtils.compareVersions("2.5.4", "2.5.4"));
        // A missing part counts as 0, so 1.2.0 against 1.2 is equal and not offered.
        assertFalse(VersionUtils.compareVersions("1.2.0", "1.2"));
        assertFalse(VersionUtils.compareVersions("2.10.0", "2.9.9"));
        // A part that is not a number makes the answer false.
        assertFalse(VersionUtils.compareVersions("2.5.4", "2.6-beta"));
    }

    @Test
    public void userWithoutATokenIsSavedInTheUserList() {
        // The user has a null token, and the list must still hold them.
        MMkvUtil.setUserInfoBean(new UserInfoBean("Amy", 0L, 2, "0", "", "13900000009", "0", null, "", "9"));
        assertTrue(MMkvUtil.getDataList(UserInfoBean.class).stream().anyMatch(u -> "13900000009".equals(u.getTelNum())));
    }

    @Test
    public void dialogsShowOnAWrappedActivityAndShowTheirImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapping the activity checks that the dialog still finds an activity to show on behind a
        // ContextWrapper.
        MyLoadingDialog loading = new MyLoadingDialog(new ContextWrapper(activity));
        loading.showDialog();
        assertTrue(loading.isShowing());
        loading.hideDialog();
        assertFalse(loading.isShowing());

        // The setters return the dialog, so calls can be chained before showDialog.
        MyConfirmDialog confirm = new MyConfirmDialog(activity).setTitle("t").setCenterImage(R.drawable.ic_close);
        confirm.showDialog();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.iv_image).getVisibility());
    }

    @Test
    public void roundTransformsOfTwoRadiiAreKeptApart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RoundTransform four = new RoundTransform(app, 4);
        RoundTransform ten = new RoundTransform(app, 10);
        // Glide caches a transformed picture under this key
        MessageDigest fourKey = MessageDigest.getInstance("SHA-256");
        // If the two radii gave the same key, Glide would hand back a picture rounded with the
        // other radius.
        four.updateDiskCacheKey(fourKey);
        MessageDigest tenKey = MessageDigest.getInstance("SHA-256");
        ten.updateDiskCacheKey(tenKey);
        assertFalse(Arrays.equals(fourKey.digest(), tenKey.digest()));
    }

    @Test
    public void combinedChartDrawsEveryLine() {
        LineDataSet a = new LineDataSet(List.of(new Entry(0, 1)), "a");
        LineDataSet b = new LineDataSet(List.of(new Entry(0, 2)), "b");
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        // The two LineData go in separately, and both of their sets must end up in the chart's
        // single line data, in order.
        MPChartUtils.initData(chart, new LineData(a), new LineData(b));
        assertEquals(List.of(a, b), chart.getData().getLineData().getDataSets());
    }

    @Test
    public void pictureThatCannotBeSavedIsReportedAsFailed() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // a storage root that cannot be written to
        ShadowEnvironment.setExternalStorageDirectory(new File(picture, "storage").toPath());
        assertNull(BitmapUtil.compressPicture(List.of(media)));
    }

    @Test
    public void failedOssUploadsReachTheCaller() {
        // The token endpoint is sts on the stub server; both the blocking and the async upload
        // must report failure, the first by throwing and the second through onFailure.
        OssUtil oss = new OssUtil().createOss(RuntimeEnvironment.getApplication(), server.baseUrl() + "sts");
        try {
            oss.upload();
            fail("a failed upload returns as if stored");
        } catch (ClientException | ServiceException expected) {
        }
        AtomicBoolean failed = new AtomicBoolean();
        oss.asyncUpload(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) { }
            @Override public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) { failed.set(true); }
        });
        waitFor("the upload's failure", failed::get);
    }

    /** A BaseRecycleAdapter of words, one TextView a row. */
    private static class Words extends BaseRecycleAdapter<String> {
        Words(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            // The built-in layout's root is a TextView, which is why setData can cast itemView.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseHolder<String> getHolder(View itemView, int viewType) {
            return new BaseHolder<String>(itemView) {
                @Override
                public void setData(String data, int position) {
                    ((TextView) itemView).setText(data);
                }
            };
        }
    }

    /** Lays the list out on a phone-sized screen and returns the texts of its rows. */
    private static List<String> rows(RecyclerView list) {
        // Rows are only created on layout, so the list is measured and laid out by hand at a fixed
        // 480 by 1600.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Ending animations takes removed rows off the list at once, so only current rows are
        // read.
        list.getItemAnimator().endAnimations();
        return texts(list);
    }

    @Test
    public void recycleAdapterRowsFollowAShorterList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Words words = new Words(activity);
        list.setAdapter(words);
        activity.setContentView(list);
        words.refreshData(List.of("apple", "bee", "cat"));
        assertEquals(List.of("apple", "bee", "cat"), rows(list));
        // The new list is shorter, and the rows of apple, bee and cat must all go, leaving only
        // dog.
        words.refreshDataByRange(List.of("dog"));
        assertEquals(List.of("dog"), rows(list));
    }

    @Test
    public void holderItemTapsAndLongPressesReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View item = new View(activity);
        new FrameLayout(activity).addView(item);
        BaseHolder<String> holder = new BaseHolder<String>(item) {
            @Override
            public void setData(String data, int position) {
            }
        };
        List<String> got = new ArrayList<>();
        holder.setOnItemClickListener((view, position) -> got.add("tap"));
        holder.setOnItemLongClickListener((view, position) -> got.add("long press"));
        item.performClick();
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(item.performLongClick());
        assertEquals(List.of("tap", "long press"), got);
    }

    /** A BaseNMvpFragment whose title counts the views it has made. */
    public static class TitledPage extends BaseNMvpFragment {
        /**
         * The count belongs to the fragment instance and survives its views being made again.
         */
        private int views;

        @Override
        public int getLayoutId() {
            return R.layout.activity_parchild;
        }

        @Override
        public void initView() {
            // The count is raised before use, so the first view is titled "view 1" and the second
            // "view 2".
            initTitle(getContext(), "view " + ++views);
        }

        @Override
        public void initData() {
        }
    }

    @Test
    public void fragmentTitleGoesToItsCurrentView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitledPage page = new TitledPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // detached and attached again, as when the page comes back from the back stack: the same fragment makes a new view
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // "view 2" shows the title went to the view made after attach, not to the first, detached
        // one.
        assertEquals("view 2", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
