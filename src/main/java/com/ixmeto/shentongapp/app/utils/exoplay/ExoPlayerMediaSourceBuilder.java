/*
 * Turns a media URL into an ExoPlayer MediaSource, choosing SmoothStreaming, DASH, HLS or
 * progressive playback from the content type inferred from the URL's last path segment. The
 * constructor and setUri both store the parsed uri and the inferred streamType, which
 * getMediaSource then reads. The private helpers build the data source factories, optionally wired
 * to one shared DefaultBandwidthMeter.
 */
package com.ixmeto.shentongapp.app.utils.exoplay;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayerMediaSourceBuilder {

    private Context context;
    private Uri uri;
    private int streamType;
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * new Handler() binds to the constructing thread's Looper, so the builder must be created on a
     * thread that has one.
     */
    private Handler mainHandler = new Handler();

    public ExoPlayerMediaSourceBuilder(Context context, String url) {

        this.context = context;
        uri = Uri.parse(url);
        bandwidthMeter = new DefaultBandwidthMeter();
        // A URL with no path segments leaves streamType at its previous value, which is the int
        // default on first construction, and getMediaSource dispatches on that.
        if(uri.getLastPathSegment() != null){
            // Inference works on file-name endings: "index.m3u8" maps to HLS and "video.mpd" maps
            // to DASH, while unrecognised names become TYPE_OTHER.
            streamType = Util.inferContentType(uri.getLastPathSegment());
        }

    }

    private DataSource.Factory getDataSourceFactory(boolean withoutBandwidthMeter) {
        // Passing true drops the meter from both this factory and the inner HTTP factory, so
        // transfers go unreported. Network URIs are delegated to the HTTP factory.
        return new DefaultDataSourceFactory(context, withoutBandwidthMeter ? null : bandwidthMeter,
                getHttpDataSourceFactory(withoutBandwidthMeter));
    }

    private DataSource.Factory getHttpDataSourceFactory(boolean withoutBandwidthMeter) {
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(context,
                "ExoPlayerDemo"), withoutBandwidthMeter ? null : bandwidthMeter);
    }

    public MediaSource getMediaSource(boolean withoutBandwidthMeter) {

        switch (streamType) {

            // For SS and DASH the first factory loads media chunks and the second loads the
            // manifest, which never carries the bandwidth meter.
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(getDataSourceFactory(withoutBandwidthMeter)),
                        new DefaultDataSourceFactory(context, null, getHttpDataSourceFactory(withoutBandwidthMeter)))
                        .createMediaSource(MediaItem.fromUri(uri));

            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(getDataSourceFactory(withoutBandwidthMeter)),
                        new DefaultDataSourceFactory(context, null, getHttpDataSourceFactory(withoutBandwidthMeter)))
                        .createMediaSource(MediaItem.fromUri(uri));

            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(getDataSourceFactory(withoutBandwidthMeter)).createMediaSource(MediaItem.fromUri(uri));

            // Plain files go through ProgressiveMediaSource with the default extractor set.
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(getDataSourceFactory(withoutBandwidthMeter),
                        new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));

            default:
                // Any other inferred type ends here, so callers of getMediaSource must handle this
                // exception.
                throw new IllegalStateException("Unsupported type: " + streamType);

        }
    }

    /**
     * Reparses the URL and returns a meter-backed source. When the new URL has no last path
     * segment, it returns null, but uri is still replaced while streamType keeps the old type.
     */
    public MediaSource setUri(String url) {
        uri = Uri.parse(url);
        if(uri.getLastPathSegment() != null){
            streamType = Util.inferContentType(uri.getLastPathSegment());
            return getMediaSource(false);
        } else {
            return null;
        }
    }

}
