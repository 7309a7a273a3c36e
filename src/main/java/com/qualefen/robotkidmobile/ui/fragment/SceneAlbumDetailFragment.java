package com.qualefen.robotkidmobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.widget.MediumTextView;

/**
 * The "details" tab of the scene words album: its description under the album's title, in the
 * same layout as the English album's details (the second pair stays hidden).
 */
public class SceneAlbumDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title_one)
    MediumTextView mTvTitleOne;
    @BindView(R.id.tv_sub_info_one)
    MediumTextView mTvSubInfoOne;
    @BindView(R.id.tv_title_two)
    MediumTextView mTvTitleTwo;
    @BindView(R.id.tv_sub_info_two)
    MediumTextView mTvSubInfoTwo;

    private String content;

    public static SceneAlbumDetailFragment newInstance() {
        return new SceneAlbumDetailFragment();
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
        mTvTitleOne.setText(R.string.scenes_word);
        mTvSubInfoOne.setText(content);
        mTvTitleTwo.setVisibility(View.GONE);
        mTvSubInfoTwo.setVisibility(View.GONE);
    }

    /**
     * Call before the view is created: the text is shown once, when it is.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
