/*
 * Drives the home screen list: the constructor maps each MultipleItem type to a layout, and
 * convert switches on the holder's view type and passes the item.getObject() payload, cast to
 * whatever that type carries, to a per-section binder. Sections are a clickable image banner, up
 * to four icon tiles, a course image chosen by class number, and story, parent-child and star-baby
 * rows that host nested lists. Shared state is the icon list copy that convert fills before
 * initIcon and loadImg read it, one-shot spacing flags, and a video list rebuilt per click.
 * Navigation casts mContext to Activity, so the adapter needs an Activity context.
 */
package com.ixmeto.shentongapp.app.activity.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.HomeSysConfig;
import com.ixmeto.shentongapp.app.activity.home.MultipleItem;
import com.ixmeto.shentongapp.app.activity.home.bean.BannerInfo;
import com.ixmeto.shentongapp.app.activity.home.bean.HDData;
import com.ixmeto.shentongapp.app.activity.home.bean.PCData;
import com.ixmeto.shentongapp.app.activity.home.bean.ParChildBean;
import com.ixmeto.shentongapp.app.activity.home.bean.StarBabyBean;
import com.ixmeto.shentongapp.app.activity.home.bean.TalkStoryBean;
import com.ixmeto.shentongapp.app.activity.home.bean.YbbTellStory;
import com.ixmeto.shentongapp.app.activity.home.dailyquotes.DailyQuotesActivity;
import com.ixmeto.shentongapp.app.activity.home.lischildsong.ListerChildSongActivity;
import com.ixmeto.shentongapp.app.activity.home.parchild.ParChildActivity;
import com.ixmeto.shentongapp.app.activity.home.readword.ReadWordActivity;
import com.ixmeto.shentongapp.app.activity.home.talkstory.TalkStoryActivity;
import com.ixmeto.shentongapp.app.activity.login.LoginActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.YearCourseActivity;
import com.ixmeto.shentongapp.app.activity.newyearcourse.fragment.ImageAdapter;
import com.ixmeto.shentongapp.app.activity.video.VideoActivity;
import com.ixmeto.shentongapp.app.activity.video.VideoContral;
import com.ixmeto.shentongapp.app.activity.webview.WebViewActivity;
import com.ixmeto.shentongapp.app.common.Constant;
import com.ixmeto.shentongapp.app.music.Music;
import com.ixmeto.shentongapp.app.music.Video;
import com.ixmeto.shentongapp.app.utils.AntiShakeUtils;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.ToastUtil;
import com.ixmeto.shentongapp.app.utils.glide.CornerTransform;
import com.ixmeto.shentongapp.app.widget.OnNoDoubleClickListener;
import com.ixmeto.shentongapp.app.widget.SpacesItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Copy of the icon list taken in convert for ICON rows. loadImg reads this field, not the item,
     * so it must be filled before initIcon runs.
     */
    private List<HDData> hdDataList;

    /**
     * True until the first parent-child row adds its spacing decoration; RecyclerView keeps every
     * decoration it is given, so adding one on each rebind would stack the gaps.
     */
    private boolean isParSpace = true;

    /**
     * Same one-shot guard as isParSpace, for the star-baby row's spacing of 18.
     */
    private boolean isBabySpace = true;

    List<Music> musicList = new ArrayList<>();

    /**
     * Cleared and refilled on every parent-child item click, and this same list object is passed
     * to VideoContral.setVideoListData each time.
     */
    private ArrayList<Video> videoList = new ArrayList<>();

    /**
     * Each MultipleItem type has its layout here. A type without an entry here has
     * no layout. Registration order does not matter.
     */
    public HomeAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(MultipleItem.BANNER, R.layout.layout_home_banner);
        addItemType(MultipleItem.ICON, R.layout.layout_home_icon);
        addItemType(MultipleItem.COURSE, R.layout.layout_home_course);
        addItemType(MultipleItem.TALK_STORY, R.layout.layout_talk_story);
        addItemType(MultipleItem.PARCHILD_COURSE, R.layout.layout_parent_child_course);
        addItemType(MultipleItem.STAR_BABY, R.layout.layout_star_baby);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultipleItem item) {
        // The view type comes from the item's type as registered in the constructor; a type
        // without a case here is left unbound.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case MultipleItem.BANNER:
                Banner banner = helper.getView(R.id.banner_title);
                // The outline is a rectangle the size of the banner with a corner radius of 30 px,
                // recomputed from the view's current width and height.
                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0,
                                view.getWidth(), view.getHeight(), 30);
                    }
                });
                // Without clipping, the outline would only shape the shadow; with it, the banner's
                // images are drawn inside the rounded rectangle.
                banner.setClipToOutline(true);
                // The BANNER payload is expected to be a List of BannerInfo or null; any other
                // type fails with a ClassCastException here.
                List<BannerInfo> bannerList = (List<BannerInfo>) item.getObject();
                if (bannerList != null && !bannerList.isEmpty()) {
                    // URLs are added in the same order as bannerList, so a banner position
                    // indexes bannerList directly.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (BannerInfo bannerInfo : bannerList) {
                        imageUrls.add(bannerInfo.getSource_img());
                    }
                    banner.setAdapter(new ImageAdapter(imageUrls));
                }
                // start is called even when the list was null or empty and no adapter was set.
                banner.start();
                // The click handler captures bannerList, so a tap at position n opens the target
                // URL of the n-th BannerInfo, matching the order the images were added in.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The tapped position is sent as the event label, for example "2" for the
                        // third banner image.
                        MobclickAgent.onEvent(mContext, "c_banner_home", position + "");
                        Intent intent = new Intent(mContext, WebViewActivity.class);

                        // A null list means there is nothing to open, so the tap is ignored before
                        // any activity starts.
                        BannerInfo mBannerInfo = bannerList != null ? bannerList.get(position) : null;
                        if (null == mBannerInfo) {
                            return;
                        }
                        intent.putExtra("url", bannerList.get(position).getTarget_url());
                        ArmsUtils.startActivity((Activity) mContext, intent);
                    }
                });
                break;
            case MultipleItem.ICON:
                // The icon list is copied into the field before initIcon because loadImg reads the
                // field rather than the item; a null or empty payload leaves the row unbound and
                // the field as it was.
                List<HDData> hdDataList;
                if (item.getObject() != null) {
                    hdDataList = (List<HDData>) item.getObject();
                    if (hdDataList != null && !hdDataList.isEmpty()) {
                        this.hdDataList = new ArrayList<>();
                        this.hdDataList.addAll(hdDataList);
                        initIcon(helper, item);
                    }
                }
                break;
            case MultipleItem.COURSE:
                // A null class number is skipped here because switching on a null String in
                // initCourse would throw a NullPointerException.
                if (item.getObject() != null) {
                    initCourse(helper, item);
                }
                break;
            case MultipleItem.TALK_STORY:
                initTalkStory(helper, item);
                break;
            case MultipleItem.PARCHILD_COURSE:
                initParChild(helper, item);
                break;
            case MultipleItem.STAR_BABY:
                initBaby(helper, item);
                break;
        }
    }

    /**
     * Shows one tile per icon entry, loads each tile's image and label through loadImg with one
     * shared request builder, and wires the first three tiles to their activities. The switch only
     * turns tiles visible and never hides one, so tiles beyond the count keep the visibility they
     * had from the layout or an earlier bind.
     */
    private void initIcon(BaseViewHolder helper, @NotNull MultipleItem item) {
        List<HDData> hdDataList = (List<HDData>) item.getObject();
        RelativeLayout rlOne, rlTwo, rlThree, rlFour;

        if (hdDataList == null || hdDataList.isEmpty()) {
            return;
        }

        rlOne = helper.getView(R.id.rl_one);
        rlTwo = helper.getView(R.id.rl_two);
        rlThree = helper.getView(R.id.rl_three);
        rlFour = helper.getView(R.id.rl_four);


        // The 20 dp corner radius is converted to pixels for the current screen density.
        CornerTransform transformation = new CornerTransform(mContext,
                ArmsUtils.dip2px(mContext, 20));


        transformation.setExceptCorner(true,
                true,
                true,
                true);

        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.ic_placeholder_icon)
                .transform(transformation);

        // The placeholder set after apply replaces the one inside options, so the tiles show
        // ic_placeholder_pc_course while loading; DiskCacheStrategy.ALL keeps both the source and
        // the transformed bitmap on disk.
        RequestBuilder<Bitmap> rBuilder = Glide.with(mContext).asBitmap().apply(options)
                .placeholder(R.drawable.ic_placeholder_pc_course)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        // Each case shows that many tiles from the first onward, for example a list of 2 makes
        // rl_one and rl_two visible; a size above 4 matches no case and changes no visibility.
        switch (hdDataList.size()) {
            case 4:
                rlOne.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.VISIBLE);
                rlFour.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlOne.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                rlOne.setVisibility(View.VISIBLE);
                rlTwo.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlOne.setVisibility(View.VISIBLE);
                break;
        }

        // loadImg handles indices 0 to 3 only, so with six entries the last two are skipped.
        for (int i = 0; i < this.hdDataList.size(); i++) {
            loadImg(i, rBuilder, helper);
        }

        // Only the first three tiles get click listeners here; a tap rejected by
        // AntiShakeUtils.isInvalidClick starts nothing.
        rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                ArmsUtils.startActivity((Activity) mContext, ReadWordActivity.class);
            }
        });
        rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                ArmsUtils.startActivity((Activity) mContext, ListerChildSongActivity.class);
            }
        });
        rlThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                ArmsUtils.startActivity((Activity) mContext, DailyQuotesActivity.class);
            }
        });

    }

    /**
     * Maps index i to the i-th image and text view pair and fills them from this.hdDataList, which
     * must hold more than i entries. The analytics events are sent each time a tile is bound, not
     * when it is tapped, and index 3 sends none.
     */
    private void loadImg(int i, RequestBuilder<Bitmap> requestBuilder, BaseViewHolder helper) {

        ImageView imgOne, imgTwo, imgThree, imgFour;

        imgOne = helper.getView(R.id.img_icon_one);
        imgTwo = helper.getView(R.id.img_icon_two);
        imgThree = helper.getView(R.id.img_icon_three);
        imgFour = helper.getView(R.id.img_icon_four);

        switch (i) {
            case 0:
                requestBuilder.load(hdDataList.get(0).getImgUrl())
                        .into(imgOne);
                helper.setText(R.id.tv_one, hdDataList.get(0).getDesc());
                MobclickAgent.onEvent(mContext, "c_icon_home", "song");
                break;
            case 1:
                requestBuilder.load(hdDataList.get(1).getImgUrl())
                        .into(imgTwo);
                helper.setText(R.id.tv_two, hdDataList.get(1).getDesc());
                MobclickAgent.onEvent(mContext, "c_icon_home", "word");
                break;
            case 2:
                requestBuilder.load(hdDataList.get(2).getImgUrl())
                        .into(imgThree);
                MobclickAgent.onEvent(mContext, "c_icon_home", "sentence");
                helper.setText(R.id.tv_three, hdDataList.get(2).getDesc());
                break;
            case 3:
                requestBuilder.load(hdDataList.get(3).getImgUrl())
                        .into(imgFour);
                helper.setText(R.id.tv_four, hdDataList.get(3).getDesc());
                break;
        }
    }

    /**
     * The payload is a class number as a String: "1", "2" and "3" each pick their own course image
     * and any other value shows the visitor image. For example "2" shows ic_course_miao and, once
     * logged in, opens YearCourseActivity with classFlag "2".
     */
    private void initCourse(BaseViewHolder helper, MultipleItem item) {
        ImageView imgCourse;

        imgCourse = helper.getView(R.id.img_course);
        String classNo = (String) item.getObject();

        switch (classNo) {
            case "1":
                imgCourse.setImageResource(R.drawable.ic_course_yaya);
                break;
            case "2":
                imgCourse.setImageResource(R.drawable.ic_course_miao);
                break;
            case "3":
                imgCourse.setImageResource(R.drawable.ic_course_guo);
                break;
            default:
                imgCourse.setImageResource(R.drawable.ic_course_visitor);
                break;
        }

        imgCourse.setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected long timeSlot() {
                return 500;
            }

            @Override
            protected void onNoDoubleClick(@Nullable View v) {
                Intent intent = new Intent(mContext, YearCourseActivity.class);

                // An empty token opens the login screen only.
                if (Constant.getToken().isEmpty()) {
                    ArmsUtils.startActivity((Activity) mContext, LoginActivity.class);
                    return;
                }

                // Only "1" to "3" start the course screen; "0" and any other value ignore the tap.
                switch (classNo) {
                    case "1":
                        intent.putExtra("classFlag", "1");
                        ArmsUtils.startActivity((Activity) mContext, intent);
                        break;
                    case "2":
                        intent.putExtra("classFlag", "2");
                        ArmsUtils.startActivity((Activity) mContext, intent);
                        break;
                    case "3":
                        intent.putExtra("classFlag", "3");
                        ArmsUtils.startActivity((Activity) mContext, intent);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * A null payload hides both the header and the list; otherwise a fresh vertical adapter shows
     * exactly the first two stories.
     */
    private void initTalkStory(BaseViewHolder helper, MultipleItem item) {
        TextView tvTalkMore;
        RelativeLayout rlTalkStory;

        tvTalkMore = helper.getView(R.id.tv_talk_more);
        rlTalkStory = helper.getView(R.id.rl_talk_story);

        // jumpOnClick sends the story analytics event before opening TalkStoryActivity.
        tvTalkMore.setOnClickListener(jumpOnClick(TalkStoryActivity.class));

        TalkStoryBean talkStoryBean = (TalkStoryBean) item.getObject();

        RecyclerView recyclerView = helper.getView(R.id.rv_talk);

        if (talkStoryBean == null) {
            rlTalkStory.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            rlTalkStory.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        List<YbbTellStory> ybbTellStories = talkStoryBean.getData().getYbbTellStories();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false));

        TalkStoryAdapter talkStoryAdapter =
                new TalkStoryAdapter(R.layout.item_talk_story);

        recyclerView.setAdapter(talkStoryAdapter);

        List<YbbTellStory> dataList = new ArrayList<>();
        // The story list must hold at least two entries; with fewer, get throws an
        // IndexOutOfBoundsException.
        dataList.add(ybbTellStories.get(0));
        dataList.add(ybbTellStories.get(1));

        talkStoryAdapter.setNewData(dataList);
    }

    /**
     * Fills a horizontal list with the parent-child courses from the payload, or hides the header
     * and list when it is null; a tap turns the whole course list into a playlist for
     * VideoActivity.
     */
    private void initParChild(BaseViewHolder helper, MultipleItem item) {
        TextView tvParentMore;
        tvParentMore = helper.getView(R.id.tv_parent_more);
        RelativeLayout rlPar;
        rlPar = helper.getView(R.id.rl_par_child);
        ConstraintLayout clPar = helper.getView(R.id.cl_par_child);

        tvParentMore.setOnClickListener(jumpOnClick(ParChildActivity.class));

        RecyclerView recyclerView = helper.getView(R.id.rv_pc_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.HORIZONTAL, false));

        ParChildBean parChildBean= (ParChildBean) item.getObject();

        if (parChildBean == null) {
            rlPar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rlPar.setVisibility(View.VISIBLE);
        }

        // The adapter starts with no data and is filled by setNewData before it is attached.
        ParChildAdapter parChildAdapter = new ParChildAdapter(R.layout.item_parchild_course,
                null);

        if (isParSpace) {
            isParSpace = false;
            recyclerView.addItemDecoration(new SpacesItemDecoration(12));
        }

        parChildAdapter.setNewData(parChildBean.getData());
        recyclerView.setAdapter(parChildAdapter);
        // Each Video gets its list index as its id, so playIndex equals the tapped position:
        // tapping position 2 of five courses builds ids "0" to "4" and starts playback at entry 2.
        parChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                videoList.clear();
                MobclickAgent.onEvent(mContext, "c_recommend", "parentclass");
                List<PCData> parList = parChildAdapter.getData();
                for (int i = 0; i < parList.size(); i++) {
                    PCData pcData = parList.get(i);
                    videoList.add(new Video( i + "",
                            pcData.getVideoUrl(), pcData.getChildCourseName(), pcData.getPicUrl(), 0));
                }
                Intent intent = new Intent(mContext, VideoActivity.class);
                VideoContral.INSTANCE.setVideoListData(videoList);
                intent.putExtra("playIndex", position);
                // The name extra comes from the tapped course, so it matches the video at
                // playIndex.
                intent.putExtra("name", parList.get(position).getChildCourseName());
                intent.putExtra("type", "1");
                // The toast appears only if the adapter holds no courses, in which case the video
                // screen is not started.
                if (videoList.isEmpty()) {
                    ToastUtils.show(mContext.getString(R.string.videonull));
                } else {
                    ArmsUtils.startActivity((Activity) mContext, intent);
                }
            }
        });
    }


    /**
     * Fills a horizontal list with the star-baby entries from getData().getLucidaBabyList(), or
     * hides the header and list when the payload is null. Tapping the header opens a web page
     * whose URL is the "lucidaBabyList" value in the H5 system config JSON.
     */
    private void initBaby(BaseViewHolder helper, MultipleItem item) {
        TextView tvMore = helper.getView(R.id.tv_star_more);
        RelativeLayout rlBaby = helper.getView(R.id.rl_star_baby);
        RecyclerView recyclerView = helper.getView(R.id.rv_star_baby);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        StarBabyBean starBabyBean = (StarBabyBean) item.getObject();

        if (starBabyBean == null) {
            rlBaby.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The decoration is added only on the first bind that has data, so rebinding does not
        // widen the gaps.
        if (isBabySpace) {
            isBabySpace = false;
            recyclerView.addItemDecoration(new SpacesItemDecoration(18));
        }

        rlBaby.setVisibility(View.VISIBLE);

        StarBabyAdapter mAdapter = new StarBabyAdapter(R.layout.item_star_baby, null);
        if (starBabyBean != null) {
            mAdapter.setNewData(starBabyBean.getData().getLucidaBabyList());
            recyclerView.setAdapter(mAdapter);
        }
        rlBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "c_more", "childshow");
                Gson gson = new Gson();
                // A non-empty config is parsed right away. Otherwise the config is loaded first and
                // read in the callback.
                if (!HomeSysConfig.INSTANCE.getH5_SYS().isEmpty()) {
                    // Gson parses the config JSON into a plain HashMap, and the URL is read under
                    // the "lucidaBabyList" key; a missing key gives a null URL.
                    HashMap<String, String> headerMap = gson.fromJson(HomeSysConfig.INSTANCE.getH5_SYS(), HashMap.class);
                    String url = headerMap.get("lucidaBabyList");
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("type", "2");
                    ArmsUtils.startActivity((Activity) mContext, intent);
                } else {
                    // The load is requested under the "BUTTON_H5_URL" key and the URL is read in
                    // success; a null parse result there cancels the jump.
                    HomeSysConfig.INSTANCE.loadConfigMessage("BUTTON_H5_URL", new HomeSysConfig.SysConfigCallback() {
                        @Override
                        public void success() {
                            // the config is only available once it has been loaded
                            HashMap<String, String> hashMap = gson.fromJson(HomeSysConfig.INSTANCE.getH5_SYS(), HashMap.class);
                            if (hashMap == null) {
                                return;
                            }
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", hashMap.get("lucidaBabyList"));
                            ArmsUtils.startActivity((Activity) mContext, intent);
                        }

                        @Override
                        public void onError() {
                            // A failed config load shows a network-failure toast and opens
                            // nothing.
                            ToastUtil.showToast("网络不给力");
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns a listener that logs the matching analytics event for ParChildActivity or
     * TalkStoryActivity and then opens the given class; other classes open with no event.
     */
    private View.OnClickListener jumpOnClick(Class mClass) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClass == ParChildActivity.class) {
                    MobclickAgent.onEvent(mContext, "c_recommend", "parentclass");
                } else if (mClass == TalkStoryActivity.class) {
                    MobclickAgent.onEvent(mContext, "c_more", "story");
                }

                jumpActivity(mClass);
            }
        };
    }

    /**
     * Casts mContext to Activity, so this fails with a ClassCastException if the adapter was built
     * with a non-Activity context.
     */
    private void jumpActivity(Class mClass) {
        ArmsUtils.startActivity((Activity) mContext, mClass);
    }
}
