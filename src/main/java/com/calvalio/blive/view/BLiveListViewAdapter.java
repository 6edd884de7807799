/*
 * Base adapter for Android list widgets that keeps a list of items and builds each row from one
 * layout resource. getView asks ViewHolder.bind either to inflate a new row or to reuse the holder
 * stored in a recycled row's tag, then passes the holder and the item to the subclass's bindView.
 * The holder caches child views by id, so its setter helpers find each child once per row view.
 * The mutators edit mData and then call notifyDataSetChanged so the widget redraws. Most methods
 * first call PatchProxy.proxy and, when its result is supported, return that result instead of
 * running their own body.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BLiveListViewAdapter<T> extends BaseAdapter {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with a number that differs per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference, so the caller's list and the adapter see the same changes; it is null
     * after the no-arg constructor until add or updateData creates one.
     */
    public List<T> mData;
    public int mLayoutRes;

    public BLiveListViewAdapter() {
    }

    /**
     * The list itself is stored, not copied; edits made through the caller's reference show up
     * only after something calls notifyDataSetChanged.
     */
    public BLiveListViewAdapter(List<T> datas, int layoutRes) {
        mData = datas;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12797, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list counts as zero rows, so the widget never asks getItem for a row while no
        // list exists.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12798, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // There is no bounds check: a position outside 0 to size-1 throws
        // IndexOutOfBoundsException from the list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so inserting or removing an item ahead of a row changes
        // that row's id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 12799, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // bind reuses the recycled view's holder when convertView is given, so bindView must set
        // every field it shows, or the row keeps values from its previous item.
        BLiveListViewAdapter.ViewHolder holder = BLiveListViewAdapter.ViewHolder.bind(parent.getContext(), convertView, parent, mLayoutRes, position);
        bindView(holder, getItem(position),parent);
        return holder.getItemView();
    }

    /**
     * 绑定View的数据到ViewHolder上
     *
     * @param holder   ViewHolder
     * @param t        数据
     * @param parent   父容器
     */
    public abstract void bindView(BLiveListViewAdapter.ViewHolder holder, T t,ViewGroup parent);


    /**
     * 更新数据集，并移除第一项
     *
     * @param datas 数据集
     */
    public void updateData(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 12805, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Replaces the contents in place, then drops the first entry, so datas of [a, b, c] leaves
        // [b, c] and an empty datas leaves the list empty. Like add, the first call creates the
        // list when the adapter was built without one.
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        mData.clear();
        // If datas is this adapter's own list, clear has already emptied it, so addAll adds
        // nothing and the adapter ends up empty.
        mData.addAll(datas);
        if (!mData.isEmpty()) {
            mData.remove(0);
        }
        this.notifyDataSetChanged();
    }

    public void add(T obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12800, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // Creates the list on first use, so adding works after the no-arg constructor.
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        mData.add(obj);
        this.notifyDataSetChanged();
    }

    public void add(int index, T obj) {
        if (PatchProxy.proxy(new Object[]{index, obj}, this, changeQuickRedirect, false, 12801, new Class[]{int.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        // index must be between 0 and size inclusive; for example, on a list of 3 items, index 3
        // appends and index 4 throws IndexOutOfBoundsException.
        mData.add(index, obj);
        this.notifyDataSetChanged();
    }

    public void remove(T obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12802, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        if (mData != null) {
            // Removes the first element that is equal to obj; if there is none, the list stays as
            // it was, but the widget is still notified.
            mData.remove(obj);
        }
        this.notifyDataSetChanged();
    }

    /**
     * With T = Integer, remove(5) with an int argument picks this index overload, while
     * remove(Integer.valueOf(5)) picks the one that removes by value.
     */
    public void remove(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12803, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mData != null) {
            mData.remove(position);
        }
        this.notifyDataSetChanged();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12804, new Class[0], void.class).isSupported) {
            return;
        }
        if (mData != null) {
            // Empties the same list object instead of replacing it, so a list the caller passed in
            // is emptied too.
            mData.clear();
        }
        this.notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; a caller that changes it must call notifyDataSetChanged itself.
        return mData;
    }

    /**
     * Holds one inflated row view and a cache of its children; it is stored as the row's tag, so
     * it travels with the view when the view is recycled.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Context context;
        /**
         * A null from findViewById is stored but reads back the same as a miss, so that id is
         * searched again on the next call.
         */
        public SparseArray<View> mViews;
        public View item;
        public int position;

        public ViewHolder(Context context, ViewGroup parent, int layoutRes) {
            mViews = new SparseArray<View>();
            this.context = context;
            // Passing parent with attachToRoot false lets the parent's layout params apply without
            // adding the view; the list widget adds the row itself.
            View itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // This tag is what lets bind recover the holder from a recycled convertView.
            itemView.setTag(this);
            item = itemView;
        }

        public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, convertView, parent, layoutRes, position}, null, changeQuickRedirect, true, 12806, new Class[]{Context.class, View.class, ViewGroup.class, int.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            BLiveListViewAdapter.ViewHolder holder;
            if (convertView == null) {
                holder = new BLiveListViewAdapter.ViewHolder(context, parent, layoutRes);
            } else {
                // Assumes convertView came from this adapter: a tag that is not a ViewHolder
                // throws ClassCastException, and a null tag fails on the next line. A reused row
                // keeps the layout it was first inflated with; layoutRes is not read here.
                holder = (BLiveListViewAdapter.ViewHolder) convertView.getTag();
                holder.item = convertView;
            }
            // Set on every bind, because a recycled holder still carries the position of the row
            // it showed before.
            holder.position = position;
            return holder;
        }

        public View getItemView() {
            return item;
        }

        public int getItemPosition() {
            return position;
        }

        public <T extends View> T getView(int viewId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId}, this, changeQuickRedirect, false, 12807, new Class[]{int.class}, View.class);
            if (result.isSupported) {
                return (T) result.result;
            }
            // The cache stays valid because each holder stays with its own row view, and that
            // view's children do not change.
            View view = mViews.get(viewId);
            if (view == null) {
                view = item.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 设置TextView的Text文本
         *
         * @param viewId TextView所在控件的ID值
         * @param value  要显示的文本
         * @return ViewHolder
         */
        public BLiveListViewAdapter.ViewHolder setText(int viewId, CharSequence value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, value}, this, changeQuickRedirect, false, 12808, new Class[]{int.class, CharSequence.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = getView(viewId);
            // An id that is missing or that is not a TextView is skipped without error.
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            }
            return this;
        }

        /**
         * 设置控件显示/隐藏
         *
         * @param viewId     控件ID
         * @param visibility 显示,隐藏
         * @return ViewHolder
         */
        public BLiveListViewAdapter.ViewHolder setVisibility(int viewId, int visibility) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, visibility}, this, changeQuickRedirect, false, 12811, new Class[]{int.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = getView(viewId);
            // Unlike setText, there is no type or null check, so viewId must exist in the row
            // layout.
            view.setVisibility(visibility);
            return this;
        }

        /**
         * 设置图片资源
         *
         * @param viewId 控件ID
         * @param res    R.drawable::xxx
         * @return this
         */
        public BLiveListViewAdapter.ViewHolder setImageResource(int viewId, int res) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, res}, this, changeQuickRedirect, false, 12809, new Class[]{int.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = getView(viewId);
            // An ImageView gets the drawable as its image; any other view gets it as its
            // background.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(res);
            } else {
                view.setBackgroundResource(res);
            }
            return this;
        }

        /**
         * 设置点击事件
         *
         * @param viewId   控件ID
         * @param listener 点击监听
         * @return this
         */
        public BLiveListViewAdapter.ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, listener}, this, changeQuickRedirect, false, 12810, new Class[]{int.class, View.OnClickListener.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        public BLiveListViewAdapter.ViewHolder setTag(int viewId, Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId, obj}, this, changeQuickRedirect, false, 12812, new Class[]{int.class, Object.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            View view = getView(viewId);
            // Tags the child view, not the row, so the row tag that holds this ViewHolder is left
            // alone.
            view.setTag(obj);
            return this;
        }
    }

}
