/*
 * Abstract base for member lists with multi-select and text search. onActivityCreated wires the
 * adapter, a selection-restoring observer, multiple-choice mode and the item click listener;
 * onViewCreated wires the search watcher and the clear button. The helper classes work on shared
 * state held here, mainly selectedIds and actionMode, and a non-null actionMode means selection
 * mode is open. Subclasses supply the row layout and the action for the menu item, and may cap
 * selection through canSelectMore and onSelectionLimitReached.
 */
package com.dorviro.ep.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.actionbarsherlock.view.ActionMode;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.image.FeedScrollListener;
import com.dorviro.ep.model.BaseListItem;
import com.dorviro.ep.model.BaseMemberAdapter;
import com.dorviro.ep.model.InviteSource;
import com.dorviro.util.UiUtil;

import java.util.HashSet;

import roboguice.inject.InjectView;

/**
 * 一些成员列表, 其中有成员可被选择，并可对所选的成员进行操作, 以及成员检索功能
 */
public abstract class MemberSelectFragment extends HostListFragment {
	 
	protected BaseMemberAdapter adapter;
	@InjectView(R.id.list_search_bar_et)
	protected EditText searchEditText;
	@InjectView(R.id.btn_clear_search)
	View clearSearchButton;
	@InjectView(R.id.list_search_bar)
	View searchBar;
	
	public InviteSource friendType; 
	
	protected ActionMode actionMode = null;	
	/**
	 * Selected items, kept across recreation in saved state under "selected_ids"; the list's check
	 * marks are rebuilt from this set.
	 */
	public HashSet<BaseListItem> selectedIds = new HashSet<BaseListItem>();
	
	/**
	 * True when the friend type argument is CONTACTS; set in onCreate and handed to the adapter.
	 */
	private boolean contactsMode= false;
	
	public MemberSelectFragment() {
		setHasOptionsMenu(true);
	}
	
	/**
	 * 当附带文字搜索时, 触发过滤成员
	 */
	protected void filterMembers(String query) {
		adapter.getFilter().filter(query);
	}
	
	/**
	 * 在已选择的成员数为selected时, 是否可以继续选择成员, 在MemberSelectFragment中默认为可以一直添加
	 * @param selected 已选择的成员数
	 * @return true成员可以被选择, false成员不可被选择
	 */
	public boolean canSelectMore(int selected) {
		return true;
	}
	
	public String selectionTitle(int selected) {
		return getString(R.string.member_select_selection_title, selected);
	}

	@Override
	public int getLayoutId() {
		return R.layout.f_list_member_select;
	}

	
	public int getMenuCheck() {
		return R.string.label_menu_selection_send;
	}

	/**
	 * The callback stores the new mode in actionMode once the mode is created.
	 */
	protected void startSelectionMode() {
		getSherlockActivity().startActionMode(new SelectionActionModeCallback(this));
	}
	
	public abstract void onAddFriendsSelected();
	
	/**
	 * finish() makes the callback's destroy hook clear the same state; the fields are also reset
	 * here so they are cleared when no mode is open.
	 */
	protected void clearSelection() {
		if (actionMode != null) {
			actionMode.finish();
		}
		actionMode = null;
		selectedIds.clear();
		getListView().clearChoices();
	}
	
	/**
	 * 当成员已达上限时调用
	 */
	public void onSelectionLimitReached() {
	}
	
	/**
	 * 每个成员项的layoutId
	 */
	public abstract int getItemLayoutId();
	
	protected void clearSearch() {
		searchEditText.setText("");
		UiUtil.hideKeyboard(getActivity(), clearSearchButton);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		adapter = new MemberSelectAdapter(this, getActivity(), contactsMode);
		setListAdapter(adapter);
		adapter.registerDataSetObserver(new SelectionRestoreObserver(this));
		adapter.setImageFetcher(getImageLoader());
		// Multiple choice lets the list track checked rows itself; the click listener reads that
		// state to update selectedIds.
		getListView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		getListView().setOnItemClickListener(new MemberItemClickListener(this));	
		getListView().setOnScrollListener(new FeedScrollListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		friendType = (InviteSource)getArguments().getSerializable("friend_type");
		if (savedInstanceState != null) {
			// Restores the selection saved by onSaveInstanceState; the observer re-checks rows
			// once the adapter has data.
			selectedIds = (HashSet<BaseListItem>)savedInstanceState.getSerializable("selected_ids");
		}
		contactsMode = (friendType == InviteSource.CONTACTS);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		actionMode = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The image fetcher is detached while paused and attached again in onResume.
		adapter.setImageFetcher(null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		adapter.setImageFetcher(getImageLoader());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("selected_ids", selectedIds);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
	}

	@Override
	public void setListShown(boolean shown) {
		super.setListShown(shown);
		if (shown) {
			// The search bar shows only when the list has rows, so an empty list hides it.
			searchBar.setVisibility(getListAdapter().isEmpty() ? View.GONE : View.VISIBLE);
		}
	}
}
