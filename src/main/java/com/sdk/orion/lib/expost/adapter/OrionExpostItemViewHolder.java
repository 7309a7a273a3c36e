/*
 * Fills one parcel row from an OrionExpostItem: the carrier name, a localized status label, the
 * detail text, the date and time, and a carrier icon. The status and icon come from two fixed
 * string-code lookups. An unknown status gives an empty label, and an unknown carrier gives the
 * generic parcel icon.
 */
package com.sdk.orion.lib.expost.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.lib.expost.OrionExpostItem;
import com.sdk.orion.lib.expost.R;
import com.sdk.orion.lib.expost.mvp.OrionExpostContract;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.widget.ExpandTextView;

public class OrionExpostItemViewHolder extends BaseViewHolder<OrionExpostItem, OrionExpostContract.AbstractExpostPresenter> {

    private ImageView mExpostIv;
    private TextView mExpostNameTv;//快递公司名称
    private TextView mExpostStatusTv;//快递订单状态
    private ExpandTextView mExpostDetails;//详情
    private TextView mExpostTimeTv;//时间

    /**
     * Protected, so rows are made through create, which inflates the row layout.
     */
    protected OrionExpostItemViewHolder(View itemView) {
        super(itemView);
    }

    public static OrionExpostItemViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passes false for attach, so the layout gets the parent's layout params without being
        // added to it; the recycler attaches the row itself.
        View view = inflater.inflate(R.layout.orion_sdk_item_expost_item, parent, false);

        return new OrionExpostItemViewHolder(view);
    }

    @Override
    public void initView() {
        mExpostIv = itemView.findViewById(R.id.iv_expost_icon);
        mExpostNameTv = itemView.findViewById(R.id.text_expost_name);
        mExpostStatusTv = itemView.findViewById(R.id.text_expost_status);
        mExpostDetails = itemView.findViewById(R.id.tv_expost_detail);
        mExpostTimeTv = itemView.findViewById(R.id.tv_expost_time);
    }

    @Override
    public void onBindView(@Nullable OrionExpostItem data) {

        // A null item, for example from a position past the end of the list, leaves the row
        // showing whatever it last held.
        if (data == null) {
            return;
        }

        String companyName = data.getCompany();

        mExpostNameTv.setText(companyName);

        String statusName;
        // The dash joins the status to the carrier name shown beside it. For example, company "SF"
        // with status "SIGN" shows the name and then "-" plus the sign label. With an empty or
        // null company, only the label appears, with no leading dash.
        if (!TextUtils.isEmpty(companyName)) {
            statusName = "-" + getStatusByCode(data.getStatus());
        } else {
            statusName = getStatusByCode(data.getStatus());
        }

        mExpostStatusTv.setText(statusName);

        mExpostDetails.setText(data.getInfo());

        // Date and time are shown as one string joined by a single space.
        mExpostTimeTv.setText(data.getDate() + " " + data.getTime());

        int defaultIcon = getIconByCpcode(data.getCpCode());
        // The lookup always returns a drawable id, so the icon is set for every bound row; this
        // replaces any icon left over from an earlier binding.
        if (defaultIcon >= 0) {
            mExpostIv.setImageResource(defaultIcon);
        }

    }

    /**
     * Matches the carrier code exactly and case-sensitively. Any code not listed keeps the generic
     * parcel icon set first, and several listed codes (TTKDEX, YCT, AIR, HOAU, UC, GTO) are also
     * mapped to it explicitly. A null code throws NullPointerException, because Java switches on a
     * String call hashCode.
     */
    private int getIconByCpcode(String cpcode) {
        // Default drawable returned for any code with no matching case.
        int resid = R.drawable.orion_sdk_ic_baoguo;
        switch (cpcode) {
            case "YUNDA":// 韵达
                resid = R.drawable.orion_sdk_ic_yundao;
                break;
            case "YTO":// 圆通
                resid = R.drawable.orion_sdk_ic_yauntong;
                break;
            case "STO":// 申通
                resid = R.drawable.orion_sdk_ic_shentong;
                break;
            case "ZTO":// 中通
                resid = R.drawable.orion_sdk_ic_zhongtong;
                break;
            case "SF":// 顺丰
                resid = R.drawable.orion_sdk_ic_shunfeng;
                break;
            // EMS and EYB fall through to share one icon.
            case "EMS":// 邮政特快专递
            case "EYB":// 邮政电商标快
                resid = R.drawable.orion_sdk_ic_ems;
                break;
            // POST and POSTB likewise share the postal icon.
            case "POST":// 普通邮政
            case "POSTB":// 电商标快
                resid = R.drawable.orion_sdk_ic_zhongguoyouzheng;
                break;
            case "DBKD": // 德邦
                resid = R.drawable.orion_sdk_ic_debang;
                break;
            case "ZJS":// 宅急送
                resid = R.drawable.orion_sdk_ic_zhaijibian;
                break;
            case "HTKY":// 百世汇通
                resid = R.drawable.orion_sdk_ic_baishi;
                break;
            case "ANE56": // 安能
                resid = R.drawable.orion_sdk_ic_anneng;
                break;
            case "TTKDEX":// 天天
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
            case "CNEX":// 佳吉
                resid = R.drawable.orion_sdk_ic_jiaji;
                break;
            case "QFKD":// 全峰
                resid = R.drawable.orion_sdk_ic_quanfeng;
                break;
            case "SURE":// 速尔
                resid = R.drawable.orion_sdk_ic_suer;
                break;
            case "UAPEX":// 全一
                resid = R.drawable.orion_sdk_ic_quanyi;
                break;
            case "YCT":// 长通
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
            case "AIR":// 亚风速递
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
            case "ZTKY":// 中铁快运
                resid = R.drawable.orion_sdk_ic_zhongtie;
                break;
            case "RFD":// 如风达
                resid = R.drawable.orion_sdk_ic_rufengda;
                break;
            case "BJCS": // 快递100
                resid = R.drawable.orion_sdk_ic_kuaidi100;
                break;
            case "XFWL": // 信丰
                resid = R.drawable.orion_sdk_ic_xinfeng;
                break;
            case "LB": // 龙邦
                resid = R.drawable.orion_sdk_ic_longbang;
                break;
            case "HOAU": // 华傲
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
            case "XB": // 新邦
                resid = R.drawable.orion_sdk_ic_xinbang;
                break;
            case "UC": // UC
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
            case "GZFY": // 广州泛友
                resid = R.drawable.orion_sdk_ic_fanyu;
                break;
            case "XLOBO": // 北海国际
                resid = R.drawable.orion_sdk_ic_beihaiguoji;
                break;
            case "GTO": // 国通
                resid = R.drawable.orion_sdk_ic_baoguo;
                break;
        }

        return resid;
    }

    /**
     * Turns a status code into text from the app's string resources, so the label follows the
     * device language. Unknown codes return an empty string, which makes a row with a company show
     * only "-". As with the icon lookup, a null status throws NullPointerException from the
     * switch.
     */
    private String getStatusByCode(String status) {
        String result = "";

        switch (status) {
            case "CONSIGN": // 下单
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_1);
                break;
            case "ACCEPT": // 揽件
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_2);
                break;
            // LH_HO and CC_HO map to the third and fourth status strings, in sequence between
            // ACCEPT and TRANSPORT.
            case "LH_HO":
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_3);
                break;
            case "CC_HO":
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_4);
                break;
            case "TRANSPORT": // 运输中
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_5);
                break;
            case "DELIVERING": // 派件中
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_6);
                break;
            case "FAILED": // 失败
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_7);
                break;
            case "REJECT": // 拒收
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_8);
                break;
            case "AGENT_SIGN": // 代理签收
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_9);
                break;
            case "SIGN": // 签收
                result = BaseApp.getAppContext().getString(R.string.orion_sdk_status_10);
                break;
        }

        return result;
    }
}
