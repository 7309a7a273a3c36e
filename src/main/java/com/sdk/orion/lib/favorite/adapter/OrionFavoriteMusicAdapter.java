/*
 * Drives a swipeable RecyclerView list of favorite items that renders either as music rows or as
 * FM rows, and the mode is fixed when the adapter is built. The mode picks the inflated layout,
 * the holder type and the bind path, so all three stay in step. Selection state is kept on each
 * FavoriteMusic bean rather than in the adapter, so the bulk operations (select all, collect ids
 * or names, remove selected) just walk the list. Host code is told about row taps, long presses
 * and list changes through ListAdapterCallback. That callback should be set before setData so the
 * first onDataChanged is delivered.
 */
package com.sdk.orion.lib.favorite.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.sdk.orion.bean.FavoriteMusicListBean;
import com.sdk.orion.lib.favorite.R;
import com.sdk.orion.ui.baselibrary.callback.ListAdapterCallback;
import com.sdk.orion.ui.baselibrary.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrionFavoriteMusicAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

	/**
	 * Joins ids in getSelectedIds; for example, ids 5 and 9 become "5;9".
	 */
	public static final String IDS_SEPARATOR = ";";
	/**
	 * Joins song names in getSelectedItemsSongNames; for example, "A|B".
	 */
	public static final String REPORT_SEPARATOR = "|";
	/**
	 * setData can replace this with null; getItemCount then reports 0, so the loops below run zero
	 * times.
	 */
	private List<FavoriteMusicListBean.FavoriteMusic> mMusicsList = new ArrayList<>();
	private ListAdapterCallback mListAdapterCallback;
	/**
	 * Set only in the constructor. onCreateContentView, onCompatCreateViewHolder and
	 * onBindViewHolder all branch on it, so the holder cast in onBindViewHolder always matches the
	 * inflated layout.
	 */
	private boolean mIsFM;
	/**
	 * Applied to each row's SwipeMenuLayout on bind, so changing it needs a full rebind (see
	 * setSwipeEnable).
	 */
	private boolean mIsSwipeEnable = true;
	/**
	 * When true, tapping anywhere on a row also toggles that row's selection, not just tapping the
	 * select image.
	 */
	private boolean mIsShowSelectView;
	private final Context mContext;

	public OrionFavoriteMusicAdapter(Context context, boolean isFm) {
		mContext = context;
		mIsFM = isFm;
	}

	@Override
	public int getItemCount() {
		return mMusicsList == null ? 0 : mMusicsList.size();
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		if (mIsFM) {
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_layout_item_favorite_fm, parent, false);
		} else {
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.orion_sdk_layout_item_favorite_music, parent, false);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
		// The holder type must match the layout chosen in onCreateContentView, because the bind
		// methods cast the holder without checking.
		if (mIsFM) {
			return new FmViewHolder(view);
		} else {
			return new MusicViewHolder(view);
		}
	}

	public void setListAdapterCallback(ListAdapterCallback listAdapterCallback) {
		mListAdapterCallback = listAdapterCallback;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (mIsFM) {
			onBindFMViewHolder((FmViewHolder) holder, position);
		} else {
			onBindMusicViewHolder((MusicViewHolder) holder, position);
		}
	}

	private void onBindMusicViewHolder(MusicViewHolder holder, final int position) {
		// The item view may be wrapped in a SwipeMenuLayout. A recycled view can still have its
		// menu open from an earlier row, so the menu is closed before the new data is shown.
		if (holder.itemView instanceof SwipeMenuLayout) {
			SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;
			swipeMenuLayout.setSwipeEnable(mIsSwipeEnable);
			if (swipeMenuLayout.isMenuOpen()) {
				swipeMenuLayout.smoothCloseMenu();
			}
		}
		holder.setTitle(mMusicsList.get(position).getSound_name());
		holder.setArtist(mMusicsList.get(position).getArtist_name());
		holder.setAlbum(mMusicsList.get(position).getAlbum_name());
		// The shown number is 1-based: position 0 displays "1".
		holder.setNumber(String.valueOf(position + 1));
		holder.setCopyRight(mMusicsList.get(position).getCopyright() == 1);
		// Reading the flag from the bean keeps the checkmark right after the view is recycled.
		holder.mSelectIv.setSelected(mMusicsList.get(position).isSelected());
		holder.showSelectView(mMusicsList.get(position).isSelectable());
		// The listener captures the position from bind time. Every data or selection change below
		// calls notifyDataSetChanged, which rebinds rows and refreshes the captured positions.
		holder.mSelectIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the select image toggles the row even when select mode is off. The host
				// callback runs before the list refresh.
				boolean isSelect = !isItemSelected(position);
				setItemSelected(isSelect, position);
				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemClick(position);
				}
				notifyDataSetChanged();
			}
		});
		holder.mRootRlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside select mode a row tap only reports the click. Inside it, the tap first
				// flips the row's selection.
				if (mIsShowSelectView) {
					boolean isSelect = !isItemSelected(position);
					setItemSelected(isSelect, position);
					notifyDataSetChanged();
				}

				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemClick(position);
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemLongClick(position);
				}
				// Returning true marks the long press as handled.
				return true;
			}
		});
	}

	private void onBindFMViewHolder(FmViewHolder holder, final int position) {
		if (holder.itemView instanceof SwipeMenuLayout) {
			SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;
			swipeMenuLayout.setSwipeEnable(mIsSwipeEnable);
			if (swipeMenuLayout.isMenuOpen()) {
				swipeMenuLayout.smoothCloseMenu();
			}
		}
		holder.setTitle(mMusicsList.get(position).getSound_name());

		String duration = mMusicsList.get(position).getDuration();
		// A null or empty duration becomes "0" so parseInt gets a number. A value that is not
		// numeric still throws NumberFormatException here.
		duration = TextUtils.isEmpty(duration) ? "0" : duration;
		holder.setDuration(DateUtil.getTimeDuration(Integer.parseInt(duration)));
		holder.setAlbum(mMusicsList.get(position).getAlbum_name());
		holder.setNumber(String.valueOf(position + 1));
		holder.setCopyRight(mMusicsList.get(position).getCopyright() == 1);
		holder.mSelectIv.setSelected(mMusicsList.get(position).isSelected());
		holder.showSelectView(mMusicsList.get(position).isSelectable());
		holder.mSelectIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSelect = !isItemSelected(position);
				setItemSelected(isSelect, position);
				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemClick(position);
				}
				notifyDataSetChanged();
			}
		});
		holder.mRootRlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsShowSelectView) {
					boolean isSelect = !isItemSelected(position);
					setItemSelected(isSelect, position);
					notifyDataSetChanged();
				}
				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemClick(position);
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mListAdapterCallback != null) {
					mListAdapterCallback.onItemLongClick(position);
				}
				return true;
			}
		});
	}

	public void setSwipeEnable(boolean isSwipeEnable) {
		mIsSwipeEnable = isSwipeEnable;
		notifyDataSetChanged();
	}

	public void setData(List<FavoriteMusicListBean.FavoriteMusic> musicList) {
		// Keeps the caller's list object itself, so later append and remove calls change that same
		// list.
		mMusicsList = musicList;
		notifyDataSetChanged();
		if (mListAdapterCallback != null) {
			mListAdapterCallback.onDataChanged();
		}
	}

	public void appendData(List<FavoriteMusicListBean.FavoriteMusic> musicList) {
		// A null batch is ignored. A null current list is replaced with a new one before adding.
		if (musicList == null) return;
		if (mMusicsList == null) mMusicsList = new ArrayList<>();
		mMusicsList.addAll(musicList);
		notifyDataSetChanged();
		if (mListAdapterCallback != null) {
			mListAdapterCallback.onDataChanged();
		}
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	public FavoriteMusicListBean.FavoriteMusic getItem(int position) {
		// Returns null only when there is no list. A position outside the list throws
		// IndexOutOfBoundsException.
		return mMusicsList == null ? null : mMusicsList.get(position);
	}

	private boolean isItemSelected(int position) {
		return mMusicsList.get(position).isSelected();
	}

	private void setItemSelected(boolean isSelected, int position) {
		mMusicsList.get(position).setSelected(isSelected);
	}

	/**
	 * Walks the rows in display order and appends each selected id plus a separator, then drops
	 * the trailing separator. For example, selected ids 5 and 9 give "5;9;" and then "5;9". No
	 * selection gives "".
	 */
	public String getSelectedIds() {
		StringBuilder idBuilder = new StringBuilder();
		for (int i = 0; i < getItemCount(); i++) {
			if (isItemSelected(i)) {
				idBuilder.append(mMusicsList.get(i).getId());
				idBuilder.append(IDS_SEPARATOR);
			}
		}
		if (idBuilder.length() > 0) {
			// Deleting a single character works because the separator is one character long.
			idBuilder.deleteCharAt(idBuilder.length() - 1);
		}
		return idBuilder.toString();
	}

	public List<FavoriteMusicListBean.FavoriteMusic> getSelectedItems() {
		List<FavoriteMusicListBean.FavoriteMusic> selectedItems = new ArrayList<>();
		for (int i = 0; i < getItemCount(); i++) {
			if (isItemSelected(i)) {
				selectedItems.add(mMusicsList.get(i));
			}
		}
		return selectedItems;
	}

	/**
	 * Built the same way as getSelectedIds, but from getSelectedItems and using song names, so two
	 * selected songs A and B give "A|B".
	 */
	public String getSelectedItemsSongNames() {
		StringBuilder nameBuilder = new StringBuilder();
		List<FavoriteMusicListBean.FavoriteMusic> selectedItems = getSelectedItems();
		for (FavoriteMusicListBean.FavoriteMusic item : selectedItems) {
			nameBuilder.append(item.getSound_name());
			nameBuilder.append(REPORT_SEPARATOR);
		}
		if (nameBuilder.length() > 0) {
			nameBuilder.deleteCharAt(nameBuilder.length() - 1);
		}

		return nameBuilder.toString();
	}

	public void setAllItemsSelected(boolean isSelected) {
		for (int i = 0; i < getItemCount(); i++) {
			setItemSelected(isSelected, i);
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks every bean selectable so each bind shows the select control in place of the number.
	 */
	public void showSelectView(boolean isShow) {
		mIsShowSelectView = isShow;
		for (int i = 0; i < getItemCount(); i++) {
			mMusicsList.get(i).setSelectable(isShow);
		}
		// Hiding the controls also clears every selection, and setAllItemsSelected does the
		// refresh. Showing them needs its own refresh.
		if (!isShow) {
			setAllItemsSelected(false);
		} else {
			notifyDataSetChanged();
		}
	}

	public boolean isSelectViewShown() {
		return mIsShowSelectView;
	}

	public void removeSelectedItems() {
		// List.removeAll drops every element that the bean's equals matches against a selected
		// item.
		mMusicsList.removeAll(getSelectedItems());
		notifyDataSetChanged();
		if (mListAdapterCallback != null) {
			mListAdapterCallback.onDataChanged();
		}
	}

	public void removeSelectedItem(int position) {

		// Removes the row at this index whether or not it is selected. Positions past the end
		// throw IndexOutOfBoundsException.
		mMusicsList.remove(position);
		notifyDataSetChanged();
		if (mListAdapterCallback != null) {
			mListAdapterCallback.onDataChanged();
		}
	}

	/**
	 * In the music layout the select image sits inside mNumberFlayout, so select mode toggles that
	 * frame rather than the image.
	 */
	public class MusicViewHolder extends RecyclerView.ViewHolder {
		private TextView mTitleTv;
		private TextView mArtistTv;
		private TextView mAlbumTv;
		private TextView mNumberTv;
		private ImageView mSelectIv;
		private RelativeLayout mRootRlayout;
		private final FrameLayout mNumberFlayout;
		private TextView mDivideTv;

		public MusicViewHolder(View itemView) {
			super(itemView);

			mRootRlayout = (RelativeLayout) itemView.findViewById(R.id.root);
			mNumberFlayout = (FrameLayout) itemView.findViewById(R.id.fl_number);
			mTitleTv = (TextView) itemView.findViewById(R.id.tv_music_title);
			mNumberTv = (TextView) itemView.findViewById(R.id.tv_number);
			mArtistTv = (TextView) itemView.findViewById(R.id.tv_music_artist);
			mAlbumTv = (TextView) itemView.findViewById(R.id.tv_music_album);
			mSelectIv = (ImageView) itemView.findViewById(R.id.image_choice);
			mDivideTv = (TextView) itemView.findViewById(R.id.divide);
		}

		public void setTitle(String title) {
			mTitleTv.setText(title);
		}

		public void setArtist(String artist) {
			mArtistTv.setText(artist);
		}

		public void setAlbum(String album) {
			mAlbumTv.setText(album);
		}

		public void setNumber(String number) {
			mNumberTv.setText(number);
			// Display numbers "1" to "9" are drawn at 18dip, and "10" and up at 16dip, so that two
			// or more digits fit.
			if (number.trim().length() <= 1) {
				mNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				mNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
		}

		public void setCopyRight(boolean isCopyright) {
			mNumberTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_90 : R.color.orion_sdk_black_30));
			mTitleTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_90 : R.color.orion_sdk_black_30));
			mArtistTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_50 : R.color.orion_sdk_black_30));
			mAlbumTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_50 : R.color.orion_sdk_black_30));
			mDivideTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_50 : R.color.orion_sdk_black_30));
		}

		/**
		 * Shows either the number or the frame holding the select image, never both.
		 */
		public void showSelectView(boolean isShow) {
			mNumberTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
			mNumberFlayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public class FmViewHolder extends RecyclerView.ViewHolder {
		private TextView mTitleTv;
		private TextView mDurationTv;
		private TextView mAlbumTv;
		private TextView mNumberTv;
		private ImageView mSelectIv;
		private RelativeLayout mRootRlayout;

		public FmViewHolder(View itemView) {
			super(itemView);
			mRootRlayout = (RelativeLayout) itemView.findViewById(R.id.root);
			mTitleTv = (TextView) itemView.findViewById(R.id.tv_fm_title);
			mNumberTv = (TextView) itemView.findViewById(R.id.tv_number);
			mDurationTv = (TextView) itemView.findViewById(R.id.tv_duration);
			mAlbumTv = (TextView) itemView.findViewById(R.id.tv_album);
			mSelectIv = (ImageView) itemView.findViewById(R.id.image_choice);
		}

		public void setTitle(String title) {
			mTitleTv.setText(title);
		}

		public void setDuration(String duration) {
			mDurationTv.setText(duration);
		}

		public void setAlbum(String album) {
			mAlbumTv.setText(album);
		}

		public void setNumber(String number) {
			mNumberTv.setText(number);
			if (number.trim().length() <= 1) {
				mNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else {
				mNumberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
		}

		public void setCopyRight(boolean isCopyright) {
			mNumberTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_90 : R.color.orion_sdk_black_30));
			mTitleTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_90 : R.color.orion_sdk_black_30));
			mDurationTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_50 : R.color.orion_sdk_black_30));
			mAlbumTv.setTextColor(getColorByResId(isCopyright ? R.color.orion_sdk_black_50 : R.color.orion_sdk_black_30));
		}

		/**
		 * The FM layout has no wrapping frame, so the select image itself is shown or hidden.
		 */
		public void showSelectView(boolean isShow) {
			mNumberTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
			mSelectIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Resolves color resources through ContextCompat using the context passed to the constructor.
	 */
	private int getColorByResId(int resId) {
		return ContextCompat.getColor(mContext, resId);
	}
}
