/*
 * Base view holder for RecyclerView that binds ButterKnife to the item view. Clicks and long
 * clicks go through one shared inner listener of each kind. The item view is tagged true under
 * KEY_IS_ITEM and each registered sub-view is tagged false, so the inner listener can tell
 * whole-item events from sub-view events. It passes each event to the matching callback along with
 * the adapter position. Sub-view callbacks must be set before addClickListener or
 * addLongClickListener is called, or those calls do nothing.
 */
package com.ixmeto.shentongapp.app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseHolder<T>
        extends RecyclerView.ViewHolder {


    /**
     * Tag key for a Boolean that marks the item view (true) apart from a sub-view (false); the
     * inner listeners ignore views without this tag.
     */
    public static final int KEY_IS_ITEM = -1001;
    /**
     * Null when the single-argument constructor is used.
     */
    protected Context mContext;
    private InnerClickListener mInnerClickListener;
    private InnerLongClickListener mInnerLongClickListener;
    private OnItemViewClickListener mOnItemViewClickListener = null;
    private OnItemViewLongClickListener mOnItemViewLongClickListener = null;

    private OnSubViewClickListener mOnSubViewClickListener = null;
    private OnSubViewLongClickListener mOnSubViewLongClickListener = null;
    private Unbinder mUnBinder;


    public BaseHolder(View itemView) {
        this(itemView, null);
    }

    /**
     * userButterKnife is called here, before the subclass's fields are initialised, so an override
     * must not depend on them.
     */
    public BaseHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
        if (userButterKnife()) {
            mUnBinder = ButterKnife.bind(this, itemView);
        }
    }

    private void unbind() {
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        mUnBinder = null;
    }

    /**
     * Does nothing unless a sub-view click listener was set first. It makes the view clickable and
     * tags it as a sub-view; a null view is ignored.
     */
    public void addClickListener(View subView) {
        if (mOnSubViewClickListener != null) {
            if (mInnerClickListener == null) {
                mInnerClickListener = new InnerClickListener();
            }
            if (subView != null) {
                if (!subView.isClickable()) {
                    subView.setClickable(true);
                }
                subView.setTag(KEY_IS_ITEM, false);
                subView.setOnClickListener(mInnerClickListener);
            }
        }
    }

    public void addLongClickListener(View subView) {
        if (mOnSubViewLongClickListener != null) {
            if (mInnerLongClickListener == null) {
                mInnerLongClickListener = new InnerLongClickListener();
            }
            if (subView != null) {
                subView.setTag(KEY_IS_ITEM, false);
                subView.setOnLongClickListener(mInnerLongClickListener);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param data     数据
     * @param position 位置
     */
    public abstract void setData(T data, int position);

    /**
     * Releases the ButterKnife bindings, which resets bound fields to null.
     */
    protected void onRelease() {
        unbind();
    }

    /**
     * A null listener is stored, but the earlier click listener stays on itemView, so later clicks
     * reach the inner listener and are ignored.
     */
    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
        if (mOnItemViewClickListener != null) {
            if (mInnerClickListener == null) {
                mInnerClickListener = new InnerClickListener();
            }
            itemView.setTag(KEY_IS_ITEM, true);
            itemView.setOnClickListener(mInnerClickListener);
        }
    }

    public void setOnItemLongClickListener(OnItemViewLongClickListener listener) {
        mOnItemViewLongClickListener = listener;
        if (mOnItemViewLongClickListener != null) {
            if (mInnerLongClickListener == null) {
                mInnerLongClickListener = new InnerLongClickListener();
            }
            itemView.setTag(KEY_IS_ITEM, true);
            itemView.setOnLongClickListener(mInnerLongClickListener);
        }
    }

    /**
     * Once a listener is stored, later calls are ignored; a null argument leaves the slot open for
     * a later call.
     */
    public void setOnSubViewClickListener(OnSubViewClickListener listener) {
        if (mOnSubViewClickListener == null) {
            mOnSubViewClickListener = listener;
        }
    }

    public void setOnSubViewLongClickListener(OnSubViewLongClickListener listener) {
        if (mOnSubViewLongClickListener == null) {
            mOnSubViewLongClickListener = listener;
        }
    }

    protected boolean userButterKnife() {
        return true;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public interface OnItemViewLongClickListener {
        void onItemViewLongClick(View view, int position);
    }

    public interface OnSubViewClickListener {
        void onSubViewClick(View view, int position);
    }

    public interface OnSubViewLongClickListener {
        void onSubViewLongClick(View view, int position);
    }

    private class InnerClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // May be RecyclerView.NO_POSITION (-1) when the holder is no longer bound to an
            // adapter item; it is passed on unchanged.
            int position = getAdapterPosition();
            Boolean isItem = (Boolean) v.getTag(KEY_IS_ITEM);
            if (isItem == null) {
                return;
            }
            if (isItem) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onItemViewClick(v, position);
                }
            } else {
                if (mOnSubViewClickListener != null) {
                    mOnSubViewClickListener.onSubViewClick(v, position);
                }
            }
        }
    }

    private class InnerLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            Boolean isItem = (Boolean) v.getTag(KEY_IS_ITEM);
            if (isItem == null) {
                return false;
            }
            if (isItem) {
                if (mOnItemViewLongClickListener != null) {
                    mOnItemViewLongClickListener.onItemViewLongClick(v, position);
                }
            } else {
                if (mOnSubViewLongClickListener != null) {
                    mOnSubViewLongClickListener.onSubViewLongClick(v, position);
                }
            }
            // Consumes the long click for any tagged view even when no callback is set; untagged
            // views return false above, so their event is not consumed.
            return true;
        }
    }
}
