/*
 * Dialog for browsing a list of image URLs from a start index. The shown constructor stores the
 * context, then the list and a start index clamped to the list's end.
 */
package com.ixmeto.shentongapp.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.widget.ShowImagesViewPager;

import java.util.List;

public class BrowseHDImageDialog extends Dialog {
    private View mView;
    private Context mContext;
    private List<String> mImgUrls;
    private List<String> mTitles;
    private List<View> mViews;
    private int mIndex;

    private TextView mIndexText;
    private ShowImagesViewPager mViewPager;

    public BrowseHDImageDialog(@NonNull Context context, List<String> imgUrls, int index) {
        super(context, R.style.BrowseHDImageDialog);
        mContext = context;

        // A null or empty list returns early, leaving mImgUrls null and mIndex at its default 0.
        if (imgUrls == null||imgUrls.size() == 0) {
            return;
        }
        mImgUrls = imgUrls;

        // Clamp the start index to the last image
        if (index >= mImgUrls.size()) {
            // With 5 images and index 9, the start index becomes 4. A negative index is kept as
            // given.
            index = mImgUrls.size() - 1;
        }
        mIndex = index;
    }
}
