/*
 * Backs a grid of toggle buttons in which at most one label is checked at a time. The single index
 * mSelectedPos is the selection state, with -1 meaning nothing is checked. A button click goes
 * through checkItem, which toggles the index, tells the listener and redraws; binding in
 * ViewHolder.init then copies the index into each shown Label's checked flag. GridComponentData
 * builds two fixed label lists, each label keyed by an English tag and showing text from string
 * resources.
 */
package com.sdk.orion.lib.myalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class OrionAlarmGridAdapter extends BaseAdapter {
    /**
     * Only this index decides what is checked; Label.checked is rewritten from it each time a row
     * is bound.
     */
    private int mSelectedPos = -1;
    private OnItemSelectedListener mOnItemSelectedListener;
    private Context mContext;
    /**
     * Kept by reference rather than copied, so binding writes checked flags straight into the
     * caller's labels.
     */
    private List<Label> mList;

    public OrionAlarmGridAdapter(Context context,List<Label> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Label getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view gets a holder that tags itself onto the view, so a recycled convertView
        // always carries its holder in getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.init(mList,position,mSelectedPos);
        // The click listener is replaced on every bind, so a recycled button reports the position
        // it now shows rather than its old one.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItem(position);
            }
        });
        return viewHolder.convertView;
    }

    /**
     * Toggle rule: with 2 selected, clicking 2 gives -1 and clicking 4 gives 4. The listener is
     * told the new index, which may be -1, before the grid redraws.
     */
    public void checkItem(int position){
        if(mSelectedPos == position){
            mSelectedPos = -1;
        }else{
            mSelectedPos = position;
        }
        if(mOnItemSelectedListener != null){
            mOnItemSelectedListener.onSelected(mSelectedPos);
        }
        notifyDataSetChanged();
    }


    /**
     * Selects the first label whose content equals the argument, without calling the listener;
     * each label checked needs non-null content. With no match the old selection stays, but the
     * grid still redraws.
     */
    public void checkItemByContent(String content){
        if(mList == null || mList.size() == 0)return;
        for(int index = 0;index < mList.size();index++){
            if(mList.get(index).content.equals(content)){
                mSelectedPos = index;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getCheckedItemPosition(){
        return mSelectedPos;
    }

    public String getCheckedItemContent(){
        // Returns null when nothing is checked or when the index no longer fits the list, for
        // example after the list shrank.
        if(mList != null && mSelectedPos >= 0 && mList.size() > mSelectedPos){
            return mList.get(mSelectedPos).content;
        }
        return null;
    }


    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Clears the selection without calling the listener, unlike a toggle through checkItem.
     */
    public void resetItem(){
        mSelectedPos = -1;
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        private View convertView;
        private CheckableTextView button;
        private ViewHolder(Context context){
            convertView = LayoutInflater.from(context).inflate(R.layout.orion_sdk_alarm_adapter_grid_item,null);
            button = (CheckableTextView) convertView.findViewById(R.id.btn);
            convertView.setTag(this);
        }
        private void init(List<Label> list,int position,int selectedPos){
            // A position past the end of the list returns early, so the view keeps whatever text
            // and state it last showed.
            if(list == null || list.size() <= position){
                return;
            }
            Label label = list.get(position);
            button.setText(label.content);
            button.setChecked(position == selectedPos);
            // Labels that are never bound keep their old checked flag, so only bound rows are in
            // sync with mSelectedPos.
            list.get(position).checked = position == selectedPos;
        }
    }

    /**
     * The tag is a fixed key, while content is the shown text and the value checkItemByContent
     * matches on.
     */
    public static class Label{
        public String tag;
        public String content;
        public boolean checked;
        public Label(String tag,String content,boolean checked){
            this.tag = tag;
            this.content = content;
            this.checked = checked;
        }
    }

    public static class GridComponentData{

        /**
         * Each call builds a new list from the app-wide context; the order of the adds fixes each
         * label's grid position.
         */
        public static List<Label> getMusicList(){
            List<Label> list = new ArrayList<>();
            list.add(new Label("popular", BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_popular),false));//流行
            list.add(new Label("electronic",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_electronics),false));//电子
            list.add(new Label("folk",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_ballad),false));//民谣
            list.add(new Label("country",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_country),false));//国风
            list.add(new Label("classical",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_classical),false));//古典
            list.add(new Label("light",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_light),false));//轻音乐
            return list;
        }


        public static List<Label> getNewsList(){
            List<Label> list = new ArrayList<>();
            list.add(new Label("finance", BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_finance),false));
            list.add(new Label("technology",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_technology),false));
            list.add(new Label("sports",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_sports),false));
            list.add(new Label("entertainment",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_entertainment),false));
            list.add(new Label("military",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_military),false));
            list.add(new Label("houseProperty",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_house_property),false));
            list.add(new Label("vehicle",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_vehicle),false));
            list.add(new Label("politics",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_politics),false));
            list.add(new Label("sociology",BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_sociology),false));
            return list;
        }

    }

    public interface OnItemSelectedListener{
        /**
         * The argument is -1 when a toggle cleared the selection.
         */
        void onSelected(int selectedPosition);
    }

}
