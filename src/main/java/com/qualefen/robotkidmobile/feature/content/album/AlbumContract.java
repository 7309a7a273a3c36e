/*
 * Declares the contracts between the album screens and their presenters. A detail view gets an
 * album header plus pages of sub-contents, and a list view gets the same paging callbacks without
 * the header. The presenter loads pages and can drop its view, and a listener receives a content
 * paired with a chosen ContentCp or a failure.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.NonNull;

import com.qualefen.common.callback.Callback2;
import com.qualefen.data.entity.Vod;

import java.util.List;

interface AlbumContract {

    interface AlbumBaseView extends Callback2 {
    }

    interface AlbumDetailView {

        /**
         * 显示专辑详情
         */
        void showContentDetail(@NonNull Vod.Content content);

        /**
         * 显示子内容
         */
        void showSubContents(@NonNull List<Vod.Content> contentList);

        /**
         * 加载失败
         */
        void showLoadError();

        /**
         * 无更多数据
         */
        void showNoMore();

        /**
         * 加载更多失败
         */
        void showLoadMoreError();
    }

    interface AlbumPresenter extends Callback2 {

        void loadSubContents();

        /**
         * After this call the presenter's pending callbacks stop reaching the view;
         * AlbumDetailPresenter does it by setting its view field to null.
         */
        void detachView();
    }

    interface AlbumListView {

        /**
         * 显示子内容
         */
        void showSubContents(@NonNull List<Vod.Content> contentList);

        /**
         * 加载失败
         */
        void showLoadError();

        /**
         * 无更多数据
         */
        void showNoMore();

        /**
         * 加载更多失败
         */
        void showLoadMoreError();
    }

    interface ContentCpListener {

        void onContentCpSelected(
                @NonNull Vod.Content content,
                @NonNull Vod.ContentCp contentCp);

        void onContentFailed();
    }
}
