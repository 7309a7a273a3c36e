package com.sdk.orion.ui.baselibrary.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <pre>
 *     desc  : 创建View的统一接口
 * </pre>
 */

public abstract class BaseViewBinder<T, K extends BaseViewBinder.RecyclerViewHolder> {

    /**
     * 创建View
     * @param context 上下文
     * @param position 获取第几页的item
     * @param bannerBean 页面广告数据实体类(页面内容),可以是任意的实体类,根据你的需求来生成
     * @param listener 页面广告点击事件监听
     * @param convertView ViewPager的item的View
     * @param parent ViewPager的ViewGroup
     * @return 创建的view
     */
    public View bindView(Context context, int position, T bannerBean,
                         OnPageClickListener listener, View convertView, ViewGroup parent) {
        K viewHolder;
        // A non-null convertView must have come from this binder, because its tag is expected to
        // hold the holder stored when it was inflated.
        if (convertView != null) {
            viewHolder = (K) convertView.getTag();
        } else {
            // The view is inflated with a null parent, so the root's layout attributes are not
            // resolved against the pager.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            viewHolder = getViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // This runs for both fresh and reused views, so implementations must reset every child
        // view rather than rely on earlier state.
        initViewHolder(viewHolder, context, position, bannerBean, listener);
        return convertView;
    }

    /**
     * 广告视图的ViewHolder
     */
    public static class RecyclerViewHolder {

        /*
         * 传入每个广告页面需要展示数据的View
         */
        public RecyclerViewHolder(View rootView) {

        }

    }

    /**
     * Called once per newly inflated view, and the returned holder is stored as that view's tag.
     */
    public abstract K getViewHolder(View rootView);

    public abstract int getLayoutId();

    /**
     * 初始化广告页面的子View
     *
     * @param holder 广告页面的ViewHolder
     * @param context 上下文
     * @param position 广告页面的位置
     * @param data 广告数据
     * @param listener 广告页点击事件监听
     */
    public abstract void initViewHolder(K holder, Context context, int position, T data,
                                        OnPageClickListener listener);

    /**
     * 广告页视图点击事件的监听器
     *
     * @param <T> 广告数据类型
     */
    public interface OnPageClickListener<T> {
        void onPageClick(int position, T data);
    }

}
