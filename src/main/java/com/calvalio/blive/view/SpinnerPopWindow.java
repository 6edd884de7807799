/*
 * Builds a dropdown selector: a header row showing the chosen text and an arrow, plus a
 * PopupWindow (BSpinner) listing the options under it. The outer view and BSpinner share one
 * String list, which setData fills through BSpinner.update. Tapping the header sizes the popup to
 * this view's width and shows it. Tapping a row forwards the click to the caller's listener, then
 * records the position, puts the text in the header and closes the popup. setSelection reads the
 * shared list, so it needs setData to have filled it first.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.blive.utils.CustomClickListener;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.blive.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *下拉列表框实现类
 * SpinnerPopWindow mSpinnerPopWindow = new SpinnerPopWindow(this);
 * mSpinnerPopWindow.setOnItemListener();
 * mSpinnerPopWindow.setData(Arrays.asList("xxxxx", "xxxxx", "xxxxx","xxxxx",
 * "xxxxx"));
 *	            mSpinnerPopWindow.setSelection(0);//默认选中第一个
 */
public class SpinnerPopWindow extends FrameLayout {
    /**
     * Row height in dp; setData sizes the popup with it and getView forces each row to it, so the
     * two stay consistent.
     */
    public final static int ITEM_HEIGHT = 28;
    /**
     * Cap on popup height in dp; longer lists scroll inside the ListView.
     */
    public final static int MAX_HEIGHT = 180;
    /**
     * The same list object is aliased by BSpinner and read by its adapter, so it is changed in
     * place, never replaced.
     */
    public final List<String> list = new ArrayList<>();
    public BSpinner spinner;
    public TextView titleTv;
    /**
     * -1 means nothing is chosen, so no row gets the selected background.
     */
    public int selectedPosition = -1;


    public OnItemClickListener clickListener;

    public SpinnerPopWindow(Context context) {
        this(context,null);
    }

    public SpinnerPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SpinnerPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The popup is created before inflation and grabs this view's list in its constructor.
        spinner = new BSpinner(context,this);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"gsc_blive_spinner_item"),this);
        final ViewGroup flSpinnerItem = findViewById(ResourceUtil.getId(getContext(),"flSpinnerItem"));
        titleTv = findViewById(ResourceUtil.getId(getContext(),"tvTitle"));
        titleTv.setTextColor(LiveResources.getColor("live_text_white_CCCCCC"));
        titleTv.setTextSize(SizeUtils.px2dp(32));
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        ImageView ivArrow = findViewById(ResourceUtil.getId(getContext(),"ivArrow"));
        ivArrow.setImageDrawable(LiveResources.getDrawable("live_spinner_arrow"));
        flSpinnerItem.setBackgroundColor(LiveResources.getColor("live_spinner_bg"));
        flSpinnerItem.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                // The popup was built with WRAP_CONTENT width, so it is matched to the header's
                // current width on every open.
                spinner.setWidth(SpinnerPopWindow.this.getWidth());
                spinner.showAsDropDown(flSpinnerItem);
            }
        });

        spinner.SetOnItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before selectedPosition changes, so inside it
                // selectedPosition still holds the previous choice.
                if(clickListener != null){
                    clickListener.onItemClick(parent, view, position, id);
                }
                selectedPosition = position;
                titleTv.setText(list.get(position));
                spinner.dismiss();
            }
        });
    }

    public void dismiss(){
        // Any Throwable from dismissing is swallowed, so calling this at any time never throws.
        try {
            if(spinner != null && spinner.isShowing()) {
                spinner.dismiss();
            }
        }catch (Throwable t){
            // ignored
        }
    }
    public void setData(List<String> list) {
        // Height is the row count times ITEM_HEIGHT, capped at MAX_HEIGHT: 3 items give 84dp, 10
        // items give 280dp, capped to 180dp. A null or empty list leaves the previous height in
        // place.
        if(list != null && !list.isEmpty()){
            int height = 0;
            for (int i = 0; i < list.size(); i++) {
                height += DensityUtil.dip2px(getContext(), ITEM_HEIGHT);
            }
            spinner.setHeight(Math.min(DensityUtil.dip2px(getContext(), MAX_HEIGHT), height));
        }
        spinner.update(list);
    }

    /**
     * Items whose converted text is null or empty are dropped, so click positions index the
     * filtered strings: for texts "a", "", "b", position 1 is "b".
     */
    public <T>void setData(List<T> list,DataConvert<T> dataConvert) {
        List<String> strings = new ArrayList<>();
        for (T t : list) {
            String text = dataConvert.convert(t);
            if(!TextUtils.isEmpty(text)) {
                strings.add(text);
            }
        }
        setData(strings);
    }



    public void setOnItemListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    /**
     * The index must be valid for the list passed to the last setData, or list.get throws.
     */
    public void setSelection(int selection) {
        this.selectedPosition = selection;
        titleTv.setText(list.get(selection));
    }

    public interface DataConvert<T> {
        String convert(T t);
    }

    /**
     * 下拉列表
     */
    public static class BSpinner extends PopupWindow {
        public LayoutInflater inflater;
        public ListView mListView;
        public BSpinnerAdapter mAdapter;

        public SpinnerPopWindow spinnerPopWindow;

        public List<String> list;

        /**
         * The background drawable is fully transparent. Outside touches close the popup, and with
         * focusable off, touches are not taken from the underlying window.
         */
        public BSpinner(Context context, SpinnerPopWindow spinnerPopWindow) {
            super(context);
            this.spinnerPopWindow = spinnerPopWindow;
            inflater = LayoutInflater.from(context);
            list = spinnerPopWindow.list;
            View view = inflater.inflate(ResourceUtil.getLayoutId(context,"gsc_spiner_window_layout"),null);
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            mListView = view.findViewById(ResourceUtil.getId(context,"listview"));
            mAdapter = new BSpinnerAdapter();
            mListView.setAdapter(mAdapter);

        }

        /**
         * Private, but the enclosing class may call it; the outer constructor uses it to attach
         * its click handler.
         */
        private void SetOnItemListener(OnItemClickListener onItemClickListener){
            if(mListView != null){
                mListView.setOnItemClickListener(onItemClickListener);
            }
        }

        /**
         * This clears the shared list and refills it, so the header, setSelection and the adapter
         * all see the new data together.
         */
        public void update(List<String> list) {
            this.list.clear();
            this.list.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        public class BSpinnerAdapter extends BaseAdapter{
            private BSpinnerAdapter() {
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id is just the position.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    // Rows reuse the header layout; the arrow is hidden and the text centred
                    // below.
                    convertView = inflater.inflate(ResourceUtil.getLayoutId(viewGroup.getContext(),"gsc_blive_spinner_item"),null);
                    viewHolder.tvName = convertView.findViewById(ResourceUtil.getId(viewGroup.getContext(),"tvTitle"));
                    viewHolder.ivArrow = convertView.findViewById(ResourceUtil.getId(viewGroup.getContext(),"ivArrow"));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.tvName.setText(list.get(position));
                viewHolder.tvName.setTextColor(LiveResources.getColor("live_text_white_CCCCCC"));
                viewHolder.tvName.setTextSize(SizeUtils.px2dp(32));
                viewHolder.tvName.setGravity(Gravity.CENTER);

                viewHolder.ivArrow.setVisibility(View.GONE);
                // The row height is set on every bind so each row matches the ITEM_HEIGHT used in
                // setData.
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                // Rows are inflated with a null parent, so the first bind has no params.
                if(params == null){
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                params.height = DensityUtil.dip2px(viewGroup.getContext(),ITEM_HEIGHT);
                convertView.setLayoutParams(params);
                // Both branches set a background because rows are recycled; otherwise a reused
                // view would keep the selected look.
                if (position == spinnerPopWindow.selectedPosition) {
                    convertView.setBackground(LiveResources.getDrawable("live_spinner_item_select"));
                } else {
                    convertView.setBackgroundColor(LiveResources.getColor("live_spinner_item_bg"));
                }
                return convertView;
            }
        }

        public static class ViewHolder {
            public TextView tvName;
            public ImageView ivArrow;

            private ViewHolder() {
            }
        }
    }
}
