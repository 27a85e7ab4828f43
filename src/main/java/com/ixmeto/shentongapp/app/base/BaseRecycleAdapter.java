/*
 * RecyclerView adapter base that keeps a list of T. When the list is empty it shows a single
 * placeholder row: an empty-data layout when the network is connected, otherwise a network error
 * layout. Subclasses supply the row layout and holder for each view type. onCreateViewHolder
 * connects the adapter's click and long-click listeners to every holder and passes them the item
 * at the clicked position. While a placeholder shows, a grid manager is swapped for a vertical
 * linear one, and the manager saved at attach time is restored when data rows return.
 */
package com.ixmeto.shentongapp.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    /**
     * Types 0 and 1 are the placeholder rows, and type 2 is every data row unless a subclass
     * overrides getItemViewType.
     */
    private static final int VIEW_TYPE_EMPTY_DATA = 0;         //数据为空
    private static final int VIEW_TYPE_NETWORK_ERROR = 1;      //网络错误
    private static final int VIEW_TYPE_ITEM = 2;               //具体item条目
    /**
     * When false, an empty list yields zero rows, so no placeholder appears.
     */
    private boolean showError = true;

    protected Context mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private OnRecyclerViewItemLongClickListener mOnRecyclerViewItemLongClickListener = null;

    private OnSubViewClickListener mOnSubViewClickListener = null;
    private OnSubViewItemLongClickListener mOnSubViewItemLongClickListener = null;

    private List<T> mDataList;

    /**
     * The layout manager the RecyclerView had when this adapter was attached, used to restore a
     * grid after placeholders.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    public BaseRecycleAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mRecyclerView is set in onAttachedToRecyclerView, which RecyclerView calls before it
        // creates any holders.
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (viewType == VIEW_TYPE_EMPTY_DATA) {
            // If a subclass returns 0 from getEmptyLayoutId, the default empty layout is used.
            int layoutId = getEmptyLayoutId() == 0 ? R.layout.layout_empty_data : getEmptyLayoutId();
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            if (layoutManager instanceof GridLayoutManager) {
                // The swap is posted so it runs after the current pass instead of inside holder
                // creation. It replaces a grid with a vertical list.
                mRecyclerView.post(() -> mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)));
            }
            return new EmptyViewHolder(view);
        } else if (viewType == VIEW_TYPE_NETWORK_ERROR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_network_error, parent, false);
            if (layoutManager instanceof GridLayoutManager) {
                mRecyclerView.post(() -> mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)));
            }
            return new EmptyViewHolder(view);
        } else {
            // This checks the saved manager rather than the current one, so a grid that a
            // placeholder replaced is put back.
            if (mLayoutManager instanceof GridLayoutManager) {
                mRecyclerView.post(() -> mRecyclerView.setLayoutManager(mLayoutManager));
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType),
                    parent, false);
            BaseHolder<T> baseHolder = getHolder(view, viewType);
            if (mOnItemClickListener != null) {
                baseHolder.setOnItemClickListener((itemView, position) -> {
                    // The size check drops clicks that arrive while the list is empty.
                    if (mDataList.size() > 0)
                        mOnItemClickListener.onItemClick(itemView, viewType, mDataList.get(position), position);
                });
            }
            if (mOnRecyclerViewItemLongClickListener != null) {
                baseHolder.setOnItemLongClickListener((itemView, position) -> {
                    if (mDataList.size() > 0)
                        mOnRecyclerViewItemLongClickListener.onItemLongClick(itemView, viewType, mDataList.get(position), position);
                });
            }
            if (mOnSubViewClickListener != null) {
                baseHolder.setOnSubViewClickListener((itemView, position) -> {
                    if (mDataList.size() > 0)
                        mOnSubViewClickListener.onSubViewClick(itemView, viewType, mDataList.get(position), position);
                });
            }
            if (mOnSubViewItemLongClickListener != null) {
                baseHolder.setOnSubViewLongClickListener((itemView, position) -> {
                    if (mDataList.size() > 0)
                        mOnSubViewItemLongClickListener.onSubViewLongClick(itemView, viewType, mDataList.get(position), position);
                });
            }
            return baseHolder;
        }
    }

    /**
     * 多条目布局,
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Builds the holder for a data row; placeholder rows use EmptyViewHolder instead.
     */
    public abstract BaseHolder<T> getHolder(View itemView, int viewType);

    //空布局id
    public int getEmptyLayoutId() {
        return R.layout.layout_empty_data;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        // Placeholder rows have a position but no item, so they are not bound. Data rows are
        // tagged with KEY_IS_ITEM before setData.
        if (mDataList != null && mDataList.size() != 0 && position < mDataList.size()) {
            holder.itemView.setTag(BaseHolder.KEY_IS_ITEM, true);
            holder.setData(mDataList.get(position), position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when rows shift.
        return position;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public T getItem(int position) {
        // Returns null for a position at or past the end of the list.
        return mDataList != null && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        boolean emptyData = (mDataList == null || mDataList.size() == 0);
        if (emptyData) {
            // Network state is read each time the type is requested, so the placeholder kind can
            // change on the next rebind.
            return NetworkUtils.isNetworkConnected(mContext) ? VIEW_TYPE_EMPTY_DATA : VIEW_TYPE_NETWORK_ERROR;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives 1 row when showError is true and 0 when false; three items
        // give 3.
        return (mDataList == null || mDataList.size() == 0)
                ? (showError ? 1 : 0) : mDataList.size();
    }

    public void addData(T data) {
        if (data != null) {
            mDataList.add(data);
            notifyDataSetChanged();
        }
    }

    public void addData(int position, T data) {
        // A position equal to the size appends; a larger position is ignored.
        if (data != null && position <= mDataList.size()) {
            mDataList.add(position, data);
            notifyItemInserted(position);
        }
    }

    public void addDataList(Collection<T> c) {
        if (c != null && c.size() != 0) {
            mDataList.addAll(c);
            notifyDataSetChanged();
        }
    }

    public void addDataList(int position, Collection<T> c) {
        // Inserts c starting at position and notifies only that range. A null or empty c, or a
        // position past the end, is ignored.
        if (c != null && c.size() != 0 && position <= mDataList.size()) {
            mDataList.addAll(position, c);
            notifyItemRangeInserted(position, c.size());
        }
    }

    /***
     * 获取列表数据条数
     */
    public int getDataListSize() {
        return mDataList.size();
    }

    public void refreshData(Collection<T> c) {
        mDataList.clear();
        // A null or empty c leaves the list empty, so the placeholder row shows.
        if (c != null && c.size() != 0) {
            mDataList.addAll(c);
        }
        notifyDataSetChanged();
    }

    public void refreshDataByRange(Collection<T> c) {
        // Both counts include the placeholder row. Example: replacing 5 rows with 3 notifies rows
        // 0 to 2 changed and rows 3 to 4 removed. Replacing the single placeholder with 4 items
        // notifies row 0 changed and rows 1 to 3 inserted.
        int oldCount = getItemCount();
        mDataList.clear();
        if (c != null && c.size() != 0) {
            mDataList.addAll(c);
        }
        // Rows in both the old and the new list are notified as changed, the rest as removed or
        // inserted.
        int newCount = getItemCount();
        notifyItemRangeChanged(0, Math.min(oldCount, newCount));
        if (oldCount > newCount) notifyItemRangeRemoved(newCount, oldCount - newCount);
        else notifyItemRangeInserted(oldCount, newCount - oldCount);
    }

    public void removeAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void remove(T remove) {
        // Removes the first element equal to remove; if it is absent the list is unchanged, but
        // every row is still redrawn.
        mDataList.remove(remove);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index and notifies only that row; an index outside the list throws
        // IndexOutOfBoundsException.
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeData(Collection<T> c) {
        mDataList.removeAll(c);
        notifyDataSetChanged();
    }

    public void removePosition(int position) {
        // Same removal as remove(int), but redraws every row.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public List<T> subData(int start, int end) {
        // The second argument is a count. Example: subData(2, 3) returns items 2, 3 and 4. The
        // result is a live view backed by mDataList.
        return mDataList.subList(start, end + start);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener) {
        this.mOnRecyclerViewItemLongClickListener = onRecyclerViewItemLongClickListener;
    }

    public void setOnSubViewClickListener(OnSubViewClickListener subViewClickListener) {
        this.mOnSubViewClickListener = subViewClickListener;
    }

    public void updateData(int index, T data) {
        // Replaces the item at index by removing and re-adding it, then notifies only that row.
        // Null data or an out-of-range index does nothing.
        if (mDataList != null && mDataList.size() != 0 && index < mDataList.size() && data != null) {
            mDataList.remove(index);
            mDataList.add(index, data);
            notifyItemChanged(index);
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Only the manager present at attach time is saved; one set on the RecyclerView later is
        // not seen here.
        mLayoutManager = recyclerView.getLayoutManager();
    }

    public void releaseAllHolder(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Calls onRelease on each attached BaseHolder child, walking from the last child to the
        // first.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            final View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof BaseHolder) {
                ((BaseHolder) viewHolder).onRelease();
            }
        }
    }

    /***
     * 设置是否显示空状态或者网络错误状态布局
     */
    public void setShowError(boolean isShow) {
        this.showError = isShow;
    }

    /**
     * 用于实现局部局新
     * 用于计算列表新旧数据差异
     */
    public class DiffCallBack<D> extends DiffUtil.Callback {

        private List<D> mOldList;

        private List<D> mNewList;

        public DiffCallBack(List<D> oldList, List<D> newList) {
            mOldList = oldList;
            mNewList = newList;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty.
            return mOldList != null ? mOldList.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return mNewList != null ? mNewList.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items match only when they are the same object, and contents are compared the same
            // way, so an equal but new object counts as a change.
            return mOldList.get(oldItemPosition) == mNewList.get(newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldList.get(oldItemPosition) == mNewList.get(newItemPosition);
        }
    }

    /**
     * Holder for both placeholder rows; setData does nothing because those rows have no item.
     */
    private class EmptyViewHolder extends BaseHolder<T> {
        EmptyViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(T data, int position) {

        }
    }

    public interface OnRecyclerViewItemClickListener<T> {
        /**
         * viewType is the view type of the clicked row.
         */
        void onItemClick(View view, int viewType, T data, int position);
    }

    public interface OnSubViewClickListener<T> {
        void onSubViewClick(View subView, int viewType, T data, int position);
    }

    public interface OnSubViewItemLongClickListener<T> {
        void onSubViewLongClick(View subView, int viewType, T data, int position);
    }

    public interface OnRecyclerViewItemLongClickListener<T> {
        void onItemLongClick(View view, int viewType, T data, int position);
    }
}
