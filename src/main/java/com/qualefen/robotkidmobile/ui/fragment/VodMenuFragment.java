/*
 * Shows a grid of video-on-demand menu entries, each with an image and a title, and opens an
 * entry's deep link when it is tapped, reporting the action. The list arrives through setMenuList
 * and is kept across recreation in the saved state under "menu_list". While the list is null or
 * empty the grid shows one placeholder entry instead, and taps are ignored. Each list change gives
 * the grid a new adapter if the view exists; otherwise the list is used once the view is created.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.widget.TouchImageView;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.util.DeeplinkHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频点播主界面
 *
 */

public class VodMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Null or empty means the placeholder entry is shown and clicks do nothing.
     */
    private List<Vod.Content> menuList;
    private RequestOptions imageOptions;

    public VodMenuFragment() {
        super();
        // One shared set of Glide options: every image is cached on disk, and the grey circle
        // drawable serves as both placeholder and error image.
        imageOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.bg_circle_gray_f4f6f8_48dp)
            .placeholder(R.drawable.bg_circle_gray_f4f6f8_48dp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vod_menu_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored list is used only when it has entries; otherwise menuList keeps its current
        // value.
        if (savedInstanceState != null) {
            List<Vod.Content> menus = (List<Vod.Content>) savedInstanceState.getSerializable("menu_list");
            if (menus != null && menus.size() > 0) {
                menuList = menus;
            }
        }
        GridView gridView = (GridView) view.findViewById(R.id.grid_view_menu);
        // The adapter keeps this exact list. A later setMenuList replaces the field and gives the
        // grid a new adapter while the view exists.
        MenuAdapter adapter = new MenuAdapter(getActivity(), getDisplayList());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(menuList != null && menuList.size() > 0){
            // Only a non-empty list is saved, and the list object itself must be Serializable for
            // the bundle to hold it.
            outState.putSerializable("menu_list", (Serializable) menuList);
        }
    }

    /**
     * May be called before the view exists; then only the field changes and onViewCreated picks
     * the list up.
     */
    public void setMenuList(List<Vod.Content> menuList) {
        this.menuList = menuList;
        View view = getView();
        if (view != null) {
            GridView gridView = (GridView) view.findViewById(R.id.grid_view_menu);
            gridView.setAdapter(new MenuAdapter(getActivity(), getDisplayList()));
        }
    }

    /**
     * Returns the real list itself when it has entries, so adapter positions match menuList;
     * otherwise a new one-entry list with the title 标题 and a single image path.
     */
    public List<Vod.Content> getDisplayList() {
        if (menuList != null && menuList.size()>0) return menuList;
        List<Vod.Content> list = new ArrayList<>();
        Vod.Content content = new Vod.Content();
        content.setTitle("标题");
        content.setImages(new String[]{""});
        list.add(content);
        return list;
    }

    class MenuAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;

        private List<Vod.Content> items;

        public MenuAdapter(Context context, List<Vod.Content> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates an item view only when none is recycled, and keeps its child views in a
            // holder tag so reused views skip the lookups.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.vod_menu_list_item, null);
                holder.imageView = (TouchImageView) convertView.findViewById(R.id.image);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            Vod.Content model = items.get(position);
            String[] images = model.getImages();
            // Loads only the first image; with no images a load is still issued, so a recycled
            // cell goes through the same options instead of keeping the previous entry's picture.
            if(images != null && images.length>0) {
                Glide.with(context).load(images[0]).apply(imageOptions).into(holder.imageView);
            } else {
                Glide.with(context).load("").apply(imageOptions).into(holder.imageView);
            }
            holder.titleView.setText(model.getTitle());
            return convertView;
        }

        class ViewHolder {
            public TextView titleView;
            public TouchImageView imageView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the placeholder cell are ignored, since its position has no entry in menuList.
        if (menuList == null || menuList.size() == 0) return;
        // 处理跳转逻辑
        Vod.Content content = menuList.get(position);
        DeeplinkHandler.open(content.getUri());
        ReportHelper.reportAction(getPageName(), content.getMenuId());
    }

    @Override
    public String getPageName() {
        // The page name comes from a string resource and is the one passed to the action report.
        return AppContext.getContext().getString(R.string.page_content);
    }

}
