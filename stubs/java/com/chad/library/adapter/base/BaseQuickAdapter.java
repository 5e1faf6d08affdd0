// Replaces BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no
// registry here serves; written from this project's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row is inflated from a layout id and filled by
 * {@link #convert}. The adapter keeps the very list it is given, so a caller that changes its list
 * and calls notifyDataSetChanged sees the change. The holder class K is the one named in the
 * subclass's type arguments (an inner class of the adapter is created with the adapter as outer).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animation kinds accepted by openLoadAnimation. */
    public static final int SCALEIN = 0x00000002;
    public static final int SLIDEIN_BOTTOM = 0x00000003;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RecyclerView mRecyclerView;
    private int mLoadAnimation;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** The item at this position, or null when the position is outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Takes this list as the data (an empty one for null) and redraws. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Replaces the contents of the current list with these items and redraws. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<T>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Creates the holder class named in the subclass's type arguments around this row view. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Class<?> outer = holderClass.getEnclosingClass();
                constructor = holderClass.getDeclaredConstructor(outer, View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName() + " for " + getClass().getName(), e);
        }
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Class<?> raw = null;
                    if (argument instanceof Class) {
                        raw = (Class<?>) argument;
                    } else if (argument instanceof ParameterizedType) {
                        Type rawType = ((ParameterizedType) argument).getRawType();
                        if (rawType instanceof Class) {
                            raw = (Class<?>) rawType;
                        }
                    }
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * Chooses the animation for rows coming into view (SCALEIN, SLIDEIN_BOTTOM...). The kind is
     * kept; rows are shown at once, in their final place.
     */
    public void openLoadAnimation(int animationType) {
        mLoadAnimation = animationType;
    }

    /** Sets this adapter on the list and keeps the list, so rows can be looked up by position. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    /** A view of the row laid out at this position in the bound list, or null. */
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        return getViewByPosition(mRecyclerView, position, viewId);
    }

    /** A view of the row laid out at this position in the given list, or null. */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    // ---- expandable items: an IExpandable item's children are inserted right after it ----

    public int expand(int position) {
        return expand(position, true);
    }

    /** Inserts the children of the expandable item at this position after it; returns how many. */
    public int expand(int position, boolean animate) {
        int count = expandItem(position);
        notifyDataSetChanged();
        return count;
    }

    /** Expands the item at this position and, in turn, every expandable item below it. */
    public int expandAll(int position, boolean animate) {
        int count = expandAllItems(position);
        notifyDataSetChanged();
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    /** Takes the shown children (and theirs) of the item at this position out; returns how many. */
    public int collapse(int position, boolean animate) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null) {
            return 0;
        }
        int count = shownDescendants(expandable, position + 1);
        for (int i = 0; i < count; i++) {
            mData.remove(position + 1);
        }
        expandable.setExpanded(false);
        notifyDataSetChanged();
        return count;
    }

    private IExpandable expandableAt(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private int expandItem(int position) {
        IExpandable expandable = expandableAt(position);
        if (expandable == null) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> children = expandable.getSubItems();
        if (children == null || children.isEmpty() || shownDescendants(expandable, position + 1) > 0) {
            return 0;
        }
        mData.addAll(position + 1, children);
        return children.size();
    }

    private int expandAllItems(int position) {
        int added = expandItem(position);
        IExpandable expandable = expandableAt(position);
        if (expandable == null) {
            return 0;
        }
        int shown = shownDescendants(expandable, position + 1);
        int i = position + 1;
        int end = position + shown;
        while (i <= end) {
            int more = expandAllItems(i);
            added += more;
            end += more;
            i += 1 + shownDescendants(expandableAt(i), i + 1);
        }
        return added;
    }

    /** How many rows from index start are this item's children (and their shown children). */
    private int shownDescendants(IExpandable expandable, int start) {
        if (expandable == null || expandable.getSubItems() == null) {
            return 0;
        }
        int index = start;
        for (Object child : expandable.getSubItems()) {
            if (index >= mData.size() || mData.get(index) != child) {
                break;
            }
            index++;
            if (child instanceof IExpandable) {
                index += shownDescendants((IExpandable) child, index);
            }
        }
        return index - start;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
