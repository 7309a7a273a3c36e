/*
 * Shows up to two title and content pairs from a BookEnrep's detail list in two fixed pairs of
 * text views. ButterKnife fills the four view fields in onCreateView, and fillViews then runs once
 * from onViewCreated. The data must therefore be handed over with setBookEnrep before the view is
 * created, because nothing re-reads the field afterwards.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.data.entity.BookAlbumDetailBean;
import com.qualefen.data.entity.BookEnrep;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.widget.MediumTextView;

import java.util.List;

public class EnglishAlbumDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title_one)
    MediumTextView mTvTitleOne;
    @BindView(R.id.tv_sub_info_one)
    MediumTextView mTvSubInfoOne;
    @BindView(R.id.tv_title_two)
    MediumTextView mTvTitleTwo;
    @BindView(R.id.tv_sub_info_two)
    MediumTextView mTvSubInfoTwo;


    /**
     * Set only through setBookEnrep; while it is null, fillViews leaves every label as inflated.
     */
    private BookEnrep bookEnrep;

    public static EnglishAlbumDetailFragment newInstance() {
        return new EnglishAlbumDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_english_album_detail, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fillViews();
    }

    public void setBookEnrep(BookEnrep bookEnrep) {
        this.bookEnrep = bookEnrep;
    }

    /**
     * Entry 0 fills the first pair and entry 1 fills the second. A one-entry list leaves the
     * second pair untouched. On entry 2 the method returns, so a five-entry list still shows only
     * entries 0 and 1, each as title over content.
     */
    private void fillViews() {
        if (bookEnrep == null) {
            return;
        }
        List<BookAlbumDetailBean> bookAlbumDetailBeans = bookEnrep.getBookAlbumDetailBeans();
        for (int i = 0; i < bookAlbumDetailBeans.size(); i++) {
            BookAlbumDetailBean bean = bookAlbumDetailBeans.get(i);

            String content = bean.getContent();
            String title = bean.getTitle();

            if (i == 0) {
                mTvTitleOne.setText(title);
                mTvSubInfoOne.setText(content);
            } else if (i == 1) {
                mTvTitleTwo.setText(title);
                mTvSubInfoTwo.setText(content);
            } else {
                return;
            }
        }
    }

}
