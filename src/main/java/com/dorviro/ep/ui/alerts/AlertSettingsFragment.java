/*
 * Shows the alert settings screen, with a header of fixed rows above a list of per-group alert
 * rows. The header holds an all-alerts choice, a lock toggle and three toggles backed by the
 * server. Each resume hides the list and starts GroupAlertSettingTask, and its TaskFinishedEvent
 * feeds applySettings, which fills the header rows and the adapter. Changes show in the UI at once
 * and are sent with update tasks; when a task fails, its TaskFinishedEvent puts back the earlier
 * state. Dialog results come back as RoboGuice events (ActionTargetEvent, OptionsEvent) rather
 * than return values, so the observer methods here finish each change made in a dialog.
 */
package com.dorviro.ep.ui.alerts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorviro.ep.R;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.model2.AlertSettings;
import com.dorviro.ep.model2.Group;
import com.dorviro.ep.task.AlertParams;
import com.dorviro.ep.task.AlertType;
import com.dorviro.ep.task.TaskFinishedEvent;
import com.dorviro.ep.task.UpdateAlertTask;
import com.dorviro.ep.task.board.GroupAlertSettingTask;
import com.dorviro.ep.task.board.UpdateGroupAlertTask;
import com.dorviro.ep.ui.event.ActionTargetEvent;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.event.OptionsEvent;
import com.dorviro.ep.ui.dialog.GroupOptions;
import com.dorviro.ep.ui.dialog.GroupOptionsDialogFragment;
import com.dorviro.ep.ui.profile.BaseListFragment;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.view.CheckableRelativeLayout;

import roboguice.event.Observes;

public class AlertSettingsFragment extends BaseListFragment implements View.OnClickListener
{

	/**
	 * The four header toggles that applyAllAlarm enables or disables together. The all-alerts row
	 * is not among them, so it stays usable after alerts are set to OFF.
	 */
	CheckableRelativeLayout[] rows;
	CheckableRelativeLayout lockRow;
	CheckableRelativeLayout chatPreviewRow;
	CheckableRelativeLayout friendRow;
	CheckableRelativeLayout profileRow;

	View groupSectionHeader;

	GroupAlertAdapter adapter;
	AllAlarmRowHolder allAlarmRow;

	/**
	 * Group status labels, kept static so GroupAlert.getLabel can read them without a Context.
	 * They stay null until loadLabels runs in onActivityCreated, so group rows must not be bound
	 * before then.
	 */
	static String allLabel = null;
	static String noneLabel = null;
	static String chatLabel = null;
	static String boardLabel = null;

	/**
	 * Looks up a header row by id, sets its label, sends its clicks to onClick, and gives it the
	 * shared selector and side padding.
	 */
	private CheckableRelativeLayout setupRow(View v, int id, int labelRes, int margin)
	{
		CheckableRelativeLayout row = (CheckableRelativeLayout) v.findViewById(id);
		TextView tv = (TextView) row.findViewById(R.id.row_tv);
		tv.setText(labelRes);
		row.setOnClickListener(this);
		row.setBackgroundResource(R.drawable.list_selector_ep);
		row.setPadding(margin, 0, margin, 0);
		return row;
	}

	@Override
	public String getScreenName()
	{
		return "/noti";
	}

	@Override
	protected void showLoading()
	{
		setListShown(false);
		new GroupAlertSettingTask(getActivity()).execute();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.f_list_base_no_empty;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new GroupAlertAdapter(getActivity());
		setListAdapter(adapter);
		loadLabels();
	}

	@Override
	public void onClick(View v)
	{
		// Only the lock row is stored locally, with no server call. The three other toggles go
		// through toggleRow, and the all-alerts row opens a dialog whose result arrives in
		// onEpInputDone.
		if (v == allAlarmRow.root)
		{
			showAllAlarmDialog();
		}
		else if (v == lockRow)
		{
			lockRow.toggle();
			AppPrefs.setNotiLockEnabled(getActivity(), lockRow.isChecked());
		}
		else if (v == chatPreviewRow)
		{
			toggleRow(chatPreviewRow, AlertType.CHAT_PREVIEW_ON);
		}
		else if (v == friendRow)
		{
			toggleRow(friendRow, AlertType.NEW_FRIEND_ALERT);
		}
		else if (v == profileRow)
		{
			toggleRow(profileRow, AlertType.MY_PROFILE_ALERT);
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume refreshes the settings each time the screen returns.
		showLoading();
	}

	@Override
	public void	onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
     
		// The fixed rows sit in a list header so they scroll with the group rows. That header
		// shifts adapter positions, which showGroupDialog corrects for.
		View header = getLayoutInflater(savedInstanceState).inflate(R.layout.v_alert_header, null);
		allAlarmRow = new AllAlarmRowHolder(header.findViewById(R.id.alarm_all));
		allAlarmRow.root.setOnClickListener(this);
		allAlarmRow.root.setBackgroundResource(R.drawable.list_selector_ep);
		final int sp = getResources().getDimensionPixelOffset(R.dimen.row_padding_side);
		allAlarmRow.root.setPadding(sp, 0, sp, 0);

		final int cp = getResources().getDimensionPixelSize(R.dimen.row_padding_side);
		lockRow = setupRow(header, R.id.alarm_lock, R.string.label_item_alarm_lock, cp);
		chatPreviewRow = setupRow(header, R.id.alarm_chat_preview, R.string.label_item_alarm_setting_chat_preview, cp);
		friendRow = setupRow(header, R.id.alarm_friend, R.string.label_item_alarm_friend, cp);
		profileRow = setupRow(header, R.id.alarm_profile, R.string.label_item_alarm_profile, cp);

		groupSectionHeader = header.findViewById(R.id.alarm_group_section_header);

		rows = new CheckableRelativeLayout[] { lockRow, chatPreviewRow, friendRow, profileRow };

		getListView().setHeaderDividersEnabled(false);
		getListView().addHeaderView(header);
		getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_2));

		getListView().setOnItemClickListener(new RowClickListener(this));
	}

	void showGroupDialog(int pos)
	{
		try
		{
			// List positions count the header. With one header, a click at position 1 maps to
			// adapter item 0. Any throwable from the lookup or the dialog is caught, and the click
			// is dropped.
			GroupAlert ga = (GroupAlert) adapter.getItem(pos - getListView().getHeaderViewsCount());

			Bundle extra = new Bundle();
			// The group id travels in the dialog extras and comes back in OptionsEvent.extras,
			// where onGroupAlarmSettingChanged uses it to find the row.
			extra.putString("group_id", ga.id);

			GroupOptions option = new GroupOptions(ga.groupName, ga.chatOn, ga.boardOn, extra);

			GroupOptionsDialogFragment.newInstance(option).show(getFragmentManager(), "frag_diag");
		}
		catch (Throwable e)
		{

		}
	}
	
	private void applySettings(AlertSettings settings)
	{
		// Item adds are batched with notifications off, and one notifyDataSetChanged runs at the
		// end.
		adapter.clear();
		adapter.setNotifyOnChange(false);

		applyAllAlarm(settings.allAlerts);
		chatPreviewRow.setChecked(settings.chatPreviewOn);
		friendRow.setChecked(settings.newFriendAlert);
		// The lock state comes from AppPrefs, not from the server result.
		lockRow.setChecked(AppPrefs.isNotiLockEnabled(getActivity()));
		profileRow.setChecked(settings.myProfileAlert);

		if (CommonUtil.isCollectionEmpty(settings.getGroups()))
		{
			groupSectionHeader.setVisibility(View.GONE);
		}
		else
		{
			groupSectionHeader.setVisibility(View.VISIBLE);
			for (Group g : settings.getGroups())
			{
				GroupAlert ga = new GroupAlert(g);
				adapter.add(ga);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Flips the row first and then sends its new state. If the task fails, onTaskFinished sets the
	 * row back from the params' offValue.
	 */
	private void toggleRow(CheckableRelativeLayout row, AlertType type)
	{
		row.toggle();
		AlertParams param = new AlertParams(type, row.isChecked());
		new UpdateAlertTask(getActivity(), param).execute();
	}

	private void applyAllAlarm(String v)
	{
		allAlarmRow.setValue(v);
		// Only the exact value "OFF" disables the header toggles, the list and the group rows.
		// "ON", "NIGHT_OFF", unknown values and null all leave them enabled.
		boolean enabled = !("OFF".equals(v));
		for (CheckableRelativeLayout layout : rows)
		{
			layout.setEnabled(enabled);
		}
		getListView().setEnabled(enabled);
		adapter.enabled = enabled;
		adapter.notifyDataSetChanged();
	}

	private void loadLabels()
	{
		allLabel = getString(R.string.label_item_alarm_group_all);
		boardLabel = getString(R.string.label_item_alarm_group_board);
		chatLabel = getString(R.string.label_item_alarm_group_chat);
		noneLabel = getString(R.string.label_item_alarm_group_none);
	}

	private void showAllAlarmDialog()
	{
		AllAlarmDialog.newInstance(allAlarmRow.currentValue).show(getFragmentManager(), "frag_diag");
	}

	/**
	 * Handles the all-alerts dialog result. event.name is the chosen value, and event.extras are
	 * the dialog arguments, so "cur_val" is the value shown when the dialog opened.
	 */
	private void onEpInputDone(@Observes final ActionTargetEvent event)
	{
		if (event.action != ActionType.ACTION_ALL_ALARM_SET)
		{
			return;
		}

		// Picking the value already shown sends nothing.
		if (event.name.equals(allAlarmRow.currentValue))
		{
			return;
		}

		try
		{
			AlertParams param = new AlertParams(AlertType.ALL_ALERTS, event.name, event.extras.getString("cur_val"));
			new UpdateAlertTask(getActivity(), param).execute();
			// The UI switches to the new value right after the request starts. A later failure is
			// handled in onTaskFinished.
			applyAllAlarm(event.name);
		}
		catch (Throwable e)
		{
			UiHelper.showToastRes(R.string.toast_api_error);
		}

	}

	/**
	 * The dialog's visible flag is treated as chat and its loading flag as board. No request is
	 * sent unless one of them differs from the row.
	 */
	private void onGroupAlarmSettingChanged(@Observes final OptionsEvent event)
	{
		String groupId = event.extras.getString("group_id");
		GroupAlert alert = (GroupAlert) adapter.getItem(adapter.indexOfGroup(groupId));
		if ((alert.boardOn != event.loading) || (alert.chatOn != event.visible))
		{
			// Passes the new chat and board values followed by the old ones, then updates the row
			// at once.
			new UpdateGroupAlertTask(getActivity(), groupId, event.visible, event.loading, alert.chatOn, alert.boardOn).execute();
			alert.chatOn = event.visible;
			alert.boardOn = event.loading;
			adapter.notifyDataSetChanged();
		}
	}

	private void onTaskFinished(@Observes final TaskFinishedEvent event)
	{
		switch (event.taskType)
		{
			case TASK_GROUP_READ_ALERT_SETTING:
				if (event.isSuccess())
				{
					applySettings((AlertSettings) event.result);
					setListShown(true);
				}
				else
				{
					showContent();
				}
				break;
				
			case TASK_UPDATE_ALERT:
				if (!event.isSuccess()) {
					UiHelper.showToastRes(R.string.toast_api_error);
					// Put back the value the failed request was meant to replace
					AlertParams param = (AlertParams) event.extras.getSerializable("param");
					switch (param.type) {
						case ALL_ALERTS:
							applyAllAlarm(param.offValue);
							break;
						case CHAT_PREVIEW_ON:
							chatPreviewRow.setChecked(Boolean.parseBoolean(param.offValue));
							break;
						case MY_PROFILE_ALERT:
							profileRow.setChecked(Boolean.parseBoolean(param.offValue));
							break;
						case NEW_FRIEND_ALERT:
							friendRow.setChecked(Boolean.parseBoolean(param.offValue));
							break;
					}
				}
				break;

			case TASK_GROUP_UPDATE_ALERT: {
				if (!event.isSuccess())
				{
					UiHelper.showToastRes(R.string.toast_api_error);
					// The failure may arrive after the fragment is detached, or after a reload has
					// removed the group, hence the isAdded and pos >= 0 checks.
					if (isAdded())
					{
						Bundle extra = event.extras;
						String groupId = extra.getString("group_id");
						boolean[] requestedStatus = extra.getBooleanArray("requested_status");

						int pos = adapter.indexOfGroup(groupId);
						if (pos >= 0)
						{
							GroupAlert alert = (GroupAlert) adapter.getItem(pos);
							// Index 0 of requested_status is applied to chat and index 1 to board.
							alert.chatOn = requestedStatus[0];
							alert.boardOn = requestedStatus[1];
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
		}
	}
}
