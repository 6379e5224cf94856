/*
 * Shows the push-message list for one show type and is driven by PushManager. Load, refresh,
 * delete and update requests go to the manager, and the results come back as Message objects to a
 * Handler registered in initHandler and removed in onDestroy. Each returned list passes through a
 * ShowTypeFilter before it reaches the PushMessageAdapter, and the handlers then switch the list,
 * loading, empty and no-data views. Edit mode adds a title bar and a bottom bar for multi-select
 * deletion, with the selection count mirrored in their texts.
 */
package com.quavafen.push.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elridor.fanli.R;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.push.PushManager;
import com.quavafen.push.action.PushMessageHandler;
import com.quavafen.push.data.MessageInfo;
import com.quavafen.push.data.MessageStore;
import com.quavafen.push.data.filter.MessageFilter;
import com.quavafen.push.data.filter.ShowTypeFilter;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.view.component.CompActionBar;
import com.quavafen.view.component.ItemScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/page/messageCenter")
public class PushCenterActivity extends BaseDialogActivity {

	private PushManager mPushManager;
	private PushMessageAdapter mAdapter;

	private CompActionBar mActionBar;
	private ItemScrollListView mListView;
	private LoadingView loadingView;
	private CarNoDataView mNoDataView;
	private Handler mHandler;

	private final int typeAll = 0;
	private final int typeUnread = 1;

	private View mEditTitleBar;
	private View mBottomLayout;
	private View mCompleteButton;

	private TextView mChooseTipsView;
	private TextView mChooseAllButton;
	private TextView mDeleteButton;
	private String mChooseCountTips;
	private String mDeleteTextFormat;

	private ViewGroup mEmptyDataView;
	/**
	 * 0 when idle and 1 while a load started here awaits its reply; any handler message sets it
	 * back to 0.
	 */
	private int loadState = 0;
	/**
	 * True between enterEditMode and exitEditMode; onBackPressed uses it to leave edit mode
	 * instead of closing.
	 */
	private boolean editMode;
	/**
	 * Set in onResume and cleared only in onStop, so it stays true while the activity is paused
	 * but still started; it gates persisting in handleLoadMessageImmediately.
	 */
	private boolean mResumed = false;

	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener;

	private MessageFilter<MessageInfo> messageFilter;

	/**
	 * A value of -1 means no show type has been chosen yet, and loadData then falls back to the
	 * key_message_showtype extra.
	 */
	private int defaultShowType = -1;
	@Autowired(name = "showType")
	public int showType = defaultShowType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_message_activity_layout);
		mPushManager = PushManager.getInstance(getApplicationContext());
		mChooseCountTips = getString(R.string.push_center_choose_count_tips);
		mDeleteTextFormat = getString(R.string.push_center_delete);
		// Views and the adapter are assigned before the handler is registered and the first load
		// is requested, so the handler callbacks find them in place.
		initViews();
		initHandler();
		loadData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that loadData reads the new intent's extras. Once showType
		// holds a real value, though, loadData skips the extra and reloads with the same type.
		setIntent(intent);
		loadData();
	}

	private void loadData() {
		if (mPushManager == null)
			return;

		// Example: started with no extras, showType stays -1 and type stays Integer.MIN_VALUE, so
		// the method returns without loading or showing the spinner. With key_message_showtype 2,
		// showType becomes 2 and a filter for 2 is built.
		if (showType == defaultShowType) {
			Intent intent = getIntent();
			int type = Integer.MIN_VALUE;
			if (intent != null) {
				type = intent.getIntExtra("key_message_showtype", Integer.MIN_VALUE);
			}
			// An extra equal to -1 also returns, because it would leave the type undecided.
			if (type == Integer.MIN_VALUE || type == showType) {
				return;
			}
			showType = type;
		}

		createFilter();

		// Marks the load as in flight before the request so that a pull-to-refresh during it is
		// ignored. Only the spinner stays visible while waiting.
		loadState = 1;
		mPushManager.loadMessages();
		showLoading2();
		hideListView();
		hideEmptyView();
		hideNoData();
	}

	private void createFilter() {
		ShowTypeFilter f = new ShowTypeFilter();
		f.setShowType(showType);
		messageFilter = f;
	}

	private void initViews() {
		// Listeners are created first because the adapter and list view below receive the listener
		// fields, which would otherwise still be null.
		initListeners();
		mActionBar = (CompActionBar) findViewById(R.id.list_titlebar);
		mActionBar.setTitle(getString(R.string.push_center_main_title));
		mActionBar.getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
		mActionBar.setUpDefaultToBack(this);
		mActionBar.setRightTextVisibility(View.VISIBLE);
		mActionBar.setMenuItemDrawable(R.drawable.push_center_edit);
		mActionBar.setMenuItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode is refused with a toast when the adapter is missing or empty, so edit
				// mode only opens with rows to select.
				if (mAdapter == null || mAdapter.getCount() == 0) {
					Toast.makeText(getApplicationContext(), R.string.push_center_empty_data_for_edit_tips, Toast.LENGTH_SHORT).show();
				} else {
					enterEditMode();
				}
			}
		});

		mEditTitleBar = findViewById(R.id.eidt_titlebar);
		mEditTitleBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch on the edit title bar so it doesn't reach
				// the views behind it.
				return true;
			}
		});
		mCompleteButton = findViewById(R.id.completeButton);
		mCompleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitEditMode();
			}
		});

		mChooseTipsView = (TextView) findViewById(R.id.chooseTips);
		mChooseAllButton = (TextView) findViewById(R.id.chooseAllOrNot);
		mChooseAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter != null) {
					// Toggles between all and none based on the current state, then refreshes the
					// selection texts.
					mAdapter.setAllChecked(!mAdapter.isAllChecked());
					mAdapter.notifyDataSetChanged();
				}
				updateSelectionState();
			}
		});
		mBottomLayout = findViewById(R.id.bottomLayout);
		mDeleteButton = (TextView) findViewById(R.id.deleteButton);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation dialog appears only when at least one message is checked; with
				// none checked, the tap does nothing.
				final ArrayList<MessageInfo> data = mAdapter != null ? mAdapter.getCheckedMessages() : null;
				int chooseCount = data == null ? 0 : data.size();
				if (chooseCount > 0) {
					confirmDelete(data);
				}
			}
		});

		mListView = (ItemScrollListView) findViewById(R.id.main_listview);
		mListView.setShowIndicator(false);

		mAdapter = new PushMessageAdapter(getApplicationContext());
		mAdapter.setOnCheckedChangeListener(checkChangeListener);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setOnRefreshListener(refreshListener);
		// Universal Image Loader pauses image loading while the list scrolls or flings.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		loadingView = (LoadingView) findViewById(R.id.loading_view);
		mNoDataView = (CarNoDataView) findViewById(R.id.no_data_view);
		mNoDataView.setRefrshBtClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the load from the no-data view and swaps that view for the spinner.
				if (mPushManager != null) {
					mPushManager.loadMessages();
				}
				hideNoData();
				showLoading2();
			}
		});

		mEmptyDataView = (ViewGroup) findViewById(R.id.all_empty_data_view);
		mEmptyDataView.findViewById(R.id.empty_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				retryLoad();
			}
		});
	}

	private void initListeners() {
		createItemClickListener();
		createCheckChangeListener();
		createRefreshListener();
	}

	private void createRefreshListener() {
		refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While a load is in flight, the list's f() is called and no second request is
				// sent.
				if (loadState != 0) {
					if (mListView != null) {
						mListView.f();
					}
					return;
				}

				if (mPushManager != null) {
					loadState = 1;
					mPushManager.loadMessages();
				}
			}
		};
	}

	private void createItemClickListener() {
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = view.getTag();
				if (obj == null || !(obj instanceof MessageInfo)) {
					return;
				}
				MessageInfo info = (MessageInfo) obj;
				// The message is marked read and flagged and saved through the manager only on the
				// first tap; PushMessageHandler.handle runs on every tap.
				if (mPushManager != null && !info.isFlagged()) {
					info.setRead(true);
					info.setFlagged(true);
					mPushManager.updateMessage(info, true);
				}
				PushMessageHandler.handle(getApplicationContext(), info);
			}
		};
	}

	private void createCheckChangeListener() {
		checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Object obj = buttonView.getTag();
				if (obj == null || !(obj instanceof MessageInfo)) {
					return;
				}
				MessageInfo info = (MessageInfo) obj;
				// The checkbox state is stored on the message through setShown, then the selection
				// texts are recomputed.
				info.setShown(isChecked);
				updateSelectionState();
			}
		};
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any reply, whatever its code, clears the in-flight state, even when the
				// inherited destroyed flag causes the message to be dropped.
				loadState = 0;
				if (destroyed) {
					return;
				}
				// Dispatches on the reply code to the matching handler; unknown codes are ignored.
				switch (msg.what) {
				case 61000:
					handleLoadMessageImmediately(msg);
					break;

				case 61002:
					handleLoadMessage(msg);
					break;
				case 61003:
					handleLoadError();
					break;

				case 62000:
					showLoading();
					break;
				case 62001:
					handleDeleteSuccess(msg);
					break;
				case 62002:
					handleDeleteRequestError();
					break;

				case 63001:
					handleMessageUpdate(msg);
					break;
				default:
					break;
				}
			}
		};
		// Paired with removeCallbackHandler in onDestroy.
		mPushManager.addCallbackHandler(mHandler);
	}

	private void retryLoad() {
		// When data is already present, a retry only reveals the list and clears its refreshing
		// state. Otherwise every view is hidden and a fresh load runs behind the spinner.
		if (hasData()) {
			showListView();
			if (mListView != null) {
				mListView.setRefreshing(false);
			}
		} else {
			hideNoData();
			hideListView();
			hideEmptyView();
			if (mPushManager != null) {
				loadState = 1;
				mPushManager.loadMessages();
			}
			showLoading2();
		}
	}

	private void appendMessages(Message msg) {
		if (msg.obj == null || !(msg.obj instanceof ArrayList) || mAdapter == null || mListView == null) {
			return;
		}
		// An arg2 of 0 replaces the adapter contents; any other value appends to them.
		final int isAppend = msg.arg2;

		ArrayList<MessageInfo> allData = (ArrayList<MessageInfo>) msg.obj;
		// Filtered results are also persisted; without a filter the raw list is shown but not
		// saved.
		if (messageFilter != null) {
			allData = messageFilter.filter(allData);
			persistMessages(allData);
		}

		if (isAppend == 0) {
			mAdapter.setData(allData);
		} else {
			final ArrayList<MessageInfo> oldData = mAdapter.getData();
			if (oldData != null) {
				// Appending changes the adapter's own list in place, so notifyDataSetChanged below
				// is what makes the new rows appear. Example: 10 rows shown plus 5 filtered rows
				// with arg2 = 1 gives 15.
				oldData.addAll(allData);
			} else {
				mAdapter.setData(allData);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private void showListView() {
		if (mListView != null && mListView.getVisibility() != View.VISIBLE) {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private void hideListView() {
		if (mListView != null && mListView.getVisibility() != View.GONE) {
			mListView.setVisibility(View.GONE);
		}
	}

	private void showLoading2() {
		// Starting and stopping the animation is tied to the visibility change, so repeated calls
		// don't restart it.
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
			loadingView.start();
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading2() {
		if (loadingView != null && loadingView.getVisibility() != View.GONE) {
			loadingView.stop();
			loadingView.setVisibility(View.GONE);
		}
	}

	private void showNoData() {
		if (mNoDataView != null && mNoDataView.getVisibility() != View.VISIBLE) {
			mNoDataView.setVisibility(View.VISIBLE);
		}
	}

	private void hideNoData() {
		if (mNoDataView != null && mNoDataView.getVisibility() != View.GONE) {
			mNoDataView.setVisibility(View.GONE);
		}
	}

	private void showEmptyView() {
		if (mEmptyDataView != null && mEmptyDataView.getVisibility() != View.VISIBLE) {
			mEmptyDataView.setVisibility(View.VISIBLE);
		}
	}

	private void hideEmptyView() {
		if (mEmptyDataView != null && mEmptyDataView.getVisibility() != View.GONE) {
			mEmptyDataView.setVisibility(View.GONE);
		}
	}

	public boolean hasData() {
		return mAdapter != null && mAdapter.hasData();
	}

	private void confirmDelete(final ArrayList<MessageInfo> messageList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PushCenterActivity.this);
		builder.setTitle(R.string.push_center_delete_dialog_title);
		builder.setMessage(R.string.push_center_delete_dialog_message);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mPushManager != null) {
					mPushManager.deleteMessages(messageList, true);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void handleLoadMessage(Message msg) {
		appendMessages(msg);
		// After the merge, the list shows if the adapter holds anything; otherwise the empty view
		// replaces it.
		if (hasData()) {
			showListView();
		} else {
			hideListView();
			showEmptyView();
		}
		hideLoading2();
		hideNoData();

		if (mListView != null) {
			mListView.f();
		}
	}

	private void handleLoadError() {
		hideLoading2();
		hideEmptyView();
		// A failed load keeps existing rows on screen and falls back to the no-data view only when
		// nothing is loaded; the error toast shows either way.
		if (!hasData()) {
			showNoData();
		} else {
			showListView();
		}

		if (mListView != null) {
			mListView.f();
		}
		Toast.makeText(getApplicationContext(), R.string.push_center_get_all_message_error_tips, Toast.LENGTH_SHORT).show();
	}

	private void handleLoadMessageImmediately(Message msg) {
		if (msg.obj == null || !(msg.obj instanceof HashMap) || mAdapter == null || mListView == null) {
			return;
		}
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		// The payload is a map whose key_all_message_info entry holds the full list, which
		// replaces the adapter data before the list jumps to the top.
		ArrayList<MessageInfo> allData = (ArrayList<MessageInfo>) dataMap.get("key_all_message_info");
		if (messageFilter != null) {
			allData = messageFilter.filter(allData);
		}
		mAdapter.setData(allData);
		mAdapter.notifyDataSetChanged();
		((ListView) mListView.getRefreshableView()).setSelection(0);

		// With an empty result nothing is toggled here, so whichever status view was visible stays
		// as it was.
		if (mAdapter.hasData()) {
			hideEmptyView();
			hideLoading2();
			hideNoData();
			showListView();

			// Messages are persisted only while mResumed is true, that is, between onResume and
			// onStop.
			if (mResumed) {
				persistMessages(allData);
			}
		}
	}

	private void handleDeleteRequestError() {
		hideLoading();
		Toast.makeText(getApplicationContext(), R.string.push_center_delete_message_error_tips, Toast.LENGTH_SHORT).show();
	}

	private void handleDeleteSuccess(Message msg) {
		hideLoading();
		// The edit bar is reset before the payload checks, so its counts read zero even when the
		// reply carries no list.
		resetEditBar();
		if (msg.obj == null || !(msg.obj instanceof HashMap)) {
			return;
		}
		if (mAdapter == null || mListView == null) {
			return;
		}
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		ArrayList<MessageInfo> allData = (ArrayList<MessageInfo>) dataMap.get("key_all_message_info");
		if (messageFilter != null) {
			allData = messageFilter.filter(allData);
		}
		mAdapter.setData(allData);
		mAdapter.notifyDataSetChanged();
		((ListView) mListView.getRefreshableView()).setSelection(0);

		// If the deletion emptied the list, the empty view shows and edit mode ends, since nothing
		// is left to select.
		if (!mAdapter.hasData()) {
			hideListView();
			hideLoading2();
			hideNoData();
			showEmptyView();
			exitEditMode();
		}
		Toast.makeText(getApplicationContext(), R.string.push_center_delete_message_success_tips, Toast.LENGTH_SHORT).show();
	}

	private void handleMessageUpdate(Message msg) {
		// Replaces the adapter data without scrolling or changing which status view is visible.
		if (msg.obj == null || !(msg.obj instanceof HashMap) || mAdapter == null) {
			return;
		}
		HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
		ArrayList<MessageInfo> allData = (ArrayList<MessageInfo>) dataMap.get("key_all_message_info");
		if (messageFilter != null) {
			allData = messageFilter.filter(allData);
		}
		mAdapter.setData(allData);
		mAdapter.notifyDataSetChanged();
	}

	private void enterEditMode() {
		editMode = true;
		if (mEditTitleBar != null) {
			mEditTitleBar.setVisibility(View.VISIBLE);
		}
		if (mBottomLayout != null) {
			mBottomLayout.setVisibility(View.VISIBLE);
		}

		// Assumes the adapter exists; the menu click only calls this after checking that.
		mAdapter.setEditMode(true);
		mAdapter.notifyDataSetChanged();
		resetEditBar();
	}

	private void exitEditMode() {
		editMode = false;
		if (mEditTitleBar != null) {
			mEditTitleBar.setVisibility(View.GONE);
		}
		if (mBottomLayout != null) {
			mBottomLayout.setVisibility(View.GONE);
		}

		mAdapter.setEditMode(false);
		// Leaving edit mode also clears every check, so the next edit session starts with nothing
		// selected.
		mAdapter.setAllChecked(false);
		mAdapter.notifyDataSetChanged();
		resetEditBar();
	}

	private void resetEditBar() {
		if (mChooseTipsView != null) {
			mChooseTipsView.setText(R.string.mine_collect_choose_nothing);
		}
		if (mDeleteButton != null) {
			// The delete label is the format string filled with 0.
			mDeleteButton.setText(String.format(mDeleteTextFormat, 0));
		}
		if (mChooseAllButton != null) {
			mChooseAllButton.setText(R.string.mine_collect_choose_all);
		}
	}

	private void updateSelectionState() {
		ArrayList<MessageInfo> data = null;
		int chooseCount = 0;
		boolean allChecked = false;
		if (mAdapter != null) {
			data = mAdapter.getCheckedMessages();
			allChecked = mAdapter.isAllChecked();
		}
		// Example: three checked messages give mChooseCountTips and mDeleteTextFormat each
		// formatted with 3. With zero checked, the choose-nothing text is shown instead of the
		// count tip.
		chooseCount = data == null ? 0 : data.size();
		if (mChooseTipsView != null) {
			if (chooseCount == 0) {
				mChooseTipsView.setText(R.string.mine_collect_choose_nothing);
			} else {
				mChooseTipsView.setText(String.format(mChooseCountTips, chooseCount));
			}
		}

		// 更新删除按钮数目
		if (mDeleteButton != null) {
			mDeleteButton.setText(String.format(mDeleteTextFormat, chooseCount));
		}

		if (mChooseAllButton != null) {
			// The button offers to cancel when everything is checked and to select all otherwise.
			if (allChecked) {
				mChooseAllButton.setText(R.string.mine_collect_cancel_choose_all);
			} else {
				mChooseAllButton.setText(R.string.mine_collect_choose_all);
			}
		}
	}

	private void persistMessages(ArrayList<MessageInfo> messages) {
		// Saves the whole list through MessageStore, then passes each non-null message back to the
		// manager with updateMessage.
		MessageStore.saveMessages(messages);
		for (MessageInfo messageInfo : messages) {
			if (messageInfo != null && mPushManager != null) {
				mPushManager.updateMessage(messageInfo, true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, back leaves edit mode instead of finishing the activity.
		if (editMode) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mResumed = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPushManager != null) {
			// Unregisters the handler added in initHandler before dropping the references.
			mPushManager.removeCallbackHandler(mHandler);
			mPushManager = null;
		}
		mHandler = null;
		if (mListView != null) {
			mListView.setOnItemClickListener(null);
			mListView.setOnScrollListener(null);
			mListView = null;
		}
		if (refreshListener != null) {
			refreshListener = null;
		}
	}
}
