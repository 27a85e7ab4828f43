/*
 * Matisse picker filter that rejects GIF items narrower or shorter than a minimum, or larger than
 * a byte limit. It reports the rejection as a dialog cause with a formatted message, and returning
 * null accepts the item.
 */
package com.ixmeto.shentongapp.app.utils.matisse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;

import com.ixmeto.shentongapp.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.HashSet;
import java.util.Set;

public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        // Restricts the filter to GIF items, so other types skip the size check.
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public IncapableCause filter(Context context, Item item) {
        // Items the library decides need no filtering are accepted without reading their bounds.
        if (!needFiltering(context, item))
            return null;

        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Failing any one limit rejects the item: with a 320x320 minimum, a 400x200 GIF fails on
        // its height alone.
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            // The message quotes only the minimum width and the limit in megabytes, even when the
            // height or the byte size caused the rejection.
            return new IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif, mMinWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }
}
