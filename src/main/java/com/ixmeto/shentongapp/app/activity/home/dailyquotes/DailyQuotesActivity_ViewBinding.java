/*
 * Binds the views of the daily quotes activity's layout into fields of a DailyQuotesActivity and
 * attaches its two listeners. The constructor looks up each required view by id under the given
 * root, casts it to its field's type and assigns it. The back image gets a debounced click that
 * calls onViewClicked, and the word image gets a long-click that calls longClick. unbind reverses
 * this by clearing every field and detaching both listeners, and may be called only once per
 * binding.
 */
package com.ixmeto.shentongapp.app.activity.home.dailyquotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.widget.record.PlayAudioProgressRelativaLayout;
import com.ixmeto.shentongapp.app.widget.record.RecordRelativaLayout;

public class DailyQuotesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks a binding that has already been released.
   */
  private DailyQuotesActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.imgBack has been
   * set to null.
   */
  private View imgBackView;

  private View imgWordView;

  @UiThread
  public DailyQuotesActivity_ViewBinding(DailyQuotesActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyQuotesActivity_ViewBinding(final DailyQuotesActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when no view with this id
    // exists under source.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener suppresses a rapid second tap, so a quick double tap on back calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.tvChina = Utils.findRequiredViewAsType(source, R.id.tv_china, "field 'tvChina'", TextView.class);
    target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    target.imgWatchPeople = Utils.findRequiredViewAsType(source, R.id.img_watch_people, "field 'imgWatchPeople'", ImageView.class);
    target.tvWatchPeople = Utils.findRequiredViewAsType(source, R.id.tv_watch_people, "field 'tvWatchPeople'", TextView.class);
    target.tvTimeQuote = Utils.findRequiredViewAsType(source, R.id.tv_time_quote, "field 'tvTimeQuote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_word, "field 'imgWord' and method 'longClick'");
    target.imgWord = Utils.castView(view, R.id.img_word, "field 'imgWord'", ImageView.class);
    imgWordView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.longClick(p0);
        // Returning true consumes the long press, so no ordinary click is also delivered to the
        // word image.
        return true;
      }
    });
    target.imgPlayAudio = Utils.findRequiredViewAsType(source, R.id.img_play_audio, "field 'imgPlayAudio'", ImageView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.rlPlayAudio = Utils.findRequiredViewAsType(source, R.id.rl_play_audio, "field 'rlPlayAudio'", RelativeLayout.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RecordRelativaLayout.class);
    target.tvUserSkip = Utils.findRequiredViewAsType(source, R.id.tv_user_skip, "field 'tvUserSkip'", TextView.class);
    target.pvDailyQuotes = Utils.findRequiredViewAsType(source, R.id.pv_daily_quotes, "field 'pvDailyQuotes'", PlayerView.class);
    target.papDaily = Utils.findRequiredViewAsType(source, R.id.pap_daily, "field 'papDaily'", PlayAudioProgressRelativaLayout.class);
    target.tvQueueBefore = Utils.findRequiredViewAsType(source, R.id.tv_queue_before, "field 'tvQueueBefore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyQuotesActivity target = this.target;
    // A second unbind call fails fast here rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgShare = null;
    target.textview = null;
    target.tvChina = null;
    target.tvEnglish = null;
    target.imgWatchPeople = null;
    target.tvWatchPeople = null;
    target.tvTimeQuote = null;
    target.imgWord = null;
    target.imgPlayAudio = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.rlPlayAudio = null;
    target.rlRecord = null;
    target.tvUserSkip = null;
    target.pvDailyQuotes = null;
    target.papDaily = null;
    target.tvQueueBefore = null;

    // Both anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgWordView.setOnLongClickListener(null);
    imgWordView = null;
  }
}
