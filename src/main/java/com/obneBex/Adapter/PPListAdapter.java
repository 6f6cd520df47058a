/*
 * Shows dictionary entries as an expandable two-level list whose groups load their children on
 * demand and whose children toggle a checkbox. A header tap goes through MyClick: children already
 * attached are expanded at once, otherwise DictUtils fetches them by the group id and the callback
 * attaches them to the matching group, re-marks those already selected, then expands. A child tap
 * goes through SubMyClick, which flips the entity's checked flag and adds it to or removes it from
 * ckList, exposed by getCkHadSelect. The checked state lives on the entities themselves, so
 * getChildView only mirrors it.
 */
package com.obneBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneBex.R;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.common.DictUtils;
import com.obneBex.common.FinalTag;
import com.obneBex.common.OnAfter;

import java.util.ArrayList;
import java.util.List;

public class PPListAdapter extends BaseExpandableListAdapter {

	/**
	 * Group entries, each carrying a child list that may be null until loaded.
	 */
	public List<SysSxDictionaryEntity> list;

	/**
	 * Selected children; entries are matched by id when unchecking and when restoring marks after
	 * a load.
	 */
	public List<SysSxDictionaryEntity> ckList;
	private ExpandableListView listView;
	private Context context;

	public PPListAdapter(Context pContext, List<SysSxDictionaryEntity> pList,
			List<SysSxDictionaryEntity> pCkSelect, ExpandableListView pLstView) {
		this.list = pList;
		this.context = pContext;
		this.listView = pLstView;
		this.ckList = pCkSelect;
		// A null selection becomes an empty list so later add and iteration calls work.
		if (ckList == null) {
			ckList = new ArrayList<SysSxDictionaryEntity>();
		}
	}

	public List<SysSxDictionaryEntity> getCkHadSelect() {
		return ckList;
	}

	public void updateData(List<SysSxDictionaryEntity> pList) {
		this.list = pList;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosiontion) {
		// Assumes the group's child list is non-null; getChildrenCount reports zero for null, so
		// the list view does not ask for such children.
		return list.get(groupPosition).getChildList().get(childPosiontion);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getChildList() != null ? list.get(
				groupPosition).getChildList().size() : 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosiontion) {
		// Every child reports id 0, which agrees with hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosiontion, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A holder is made and its views are looked up on every call; nothing is stored in the
		// view's tag.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.child_item, null);
		}
		holder.title = (TextView) convertView.findViewById(R.id.lblTitle);
		holder.ckSelect = (CheckBox) convertView.findViewById(R.id.ckSelect);

		// The checkbox and the whole row get the same toggle handler, so tapping either flips the
		// same entity.
		holder.ckSelect.setOnClickListener(new SubMyClick(groupPosition,
				childPosiontion, holder.ckSelect));

		SysSxDictionaryEntity m = list.get(groupPosition).getChildList()
				.get(childPosiontion);
		// Set from the entity on every bind, because a recycled row may still show another child's
		// state.
		if (m.isChecked()) {
			holder.ckSelect.setChecked(true);
		} else {
			holder.ckSelect.setChecked(false);
		}

		holder.title.setText(m.getNodeNames());
		convertView.setOnClickListener(new SubMyClick(groupPosition,
				childPosiontion, holder.ckSelect));
		return convertView;
	}

	private class SubMyClick implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;
		private CheckBox ck;

		public SubMyClick(int pgroupPosition, int pChildPosition, CheckBox pCk) {
			groupPosition = pgroupPosition;
			childPosition = pChildPosition;
			ck = pCk;
		}

		@Override
		public void onClick(View v) {
			// The entity is fetched by position when clicked, so the flag read is the current one.
			if (((SysSxDictionaryEntity) getChild(groupPosition, childPosition)).isChecked()) {
				ck.setChecked(false);
				SysSxDictionaryEntity model = (SysSxDictionaryEntity) getChild(
						groupPosition, childPosition);
				model.setChecked(false);
				// Drops ckList entries whose id equals the unchecked child's id.
				for (int i = 0; i < ckList.size(); i++) {
					if (ckList.get(i).getId().equals(model.getId())) {
						ckList.remove(i);
					}
				}
			} else {
				ck.setChecked(true);
				SysSxDictionaryEntity model = (SysSxDictionaryEntity) getChild(
						groupPosition, childPosition);
				model.setChecked(true);
				// The entity instance itself is appended, so later flag changes on it are visible
				// through ckList.
				ckList.add(model);
			}
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = new GroupViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_item, null);
		}
		holder.title = (TextView) convertView.findViewById(R.id.lblTitle);
		holder.title.setText(list.get(groupPosition).getNodeNames());
		((ImageView) convertView.findViewById(R.id.imgLeft)).setImageResource(isExpanded
				? R.drawable.skin_indicator_expanded : R.drawable.skin_indicator_unexpanded);
		// The handler is bound to this header view, so the arrow it changes is the one in this
		// row.
		convertView.setOnClickListener(new MyClick(groupPosition, convertView));
		return convertView;
	}

	private class MyClick implements View.OnClickListener {
		private int groupPosition;
		private View view;

		public MyClick(int position, View pView) {
			groupPosition = position;
			this.view = pView;
		}

		@Override
		public void onClick(View v) {
			// Expansion state is read from the ExpandableListView itself rather than kept here.
			boolean expanded = listView.isGroupExpanded(groupPosition);

			ImageView img = (ImageView) view.findViewById(R.id.imgLeft);

			SysSxDictionaryEntity model = (SysSxDictionaryEntity) getGroup(groupPosition);
			if (!expanded) {
				// The arrow switches to expanded before any child data arrives.
				img.setImageResource(R.drawable.skin_indicator_expanded);
				if (model.getChildList() != null
						&& model.getChildList().size() > 0) {
					listView.expandGroup(groupPosition);
				} else {
					DictUtils dictType = new DictUtils(context, null, FinalTag.CALL_BACK_DICT2,
							new OnAfter() {
								@SuppressWarnings("unchecked")
								@Override
								public void after(Object obj) {
									List<SysSxDictionaryEntity> childList = (List<SysSxDictionaryEntity>) obj;
									if (childList.size() > 0
											&& childList.size() > 0) {
										// The parent is found by comparing the trimmed group id
										// with the first child's trimmed pid, so all children are
										// taken to share that parent; e.g. id " 12" matches pid
										// "12 ".
										for (SysSxDictionaryEntity item : list) {
											if (item.getId()
													.trim()
													.equals(childList.get(0)
															.getPid().trim())) {
												item.setChildList(childList);
											}
										}
										// Children whose id equals a trimmed ckList id are checked
										// again, so earlier selections survive a reload.
										for (SysSxDictionaryEntity item : childList) {
											for (SysSxDictionaryEntity ckItem : ckList) {
												if (ckItem.getId().trim()
														.equals(item.getId())) {
													item.setChecked(true);
												}
											}
										}
									}
									// Expands even when the fetch returned no children.
									listView.expandGroup(groupPosition);
								}
							});
					// Fetches the children whose parent is this group, passing an empty first
					// argument.
					dictType.getDictItems("", model.getId());
				}
			} else {
				img.setImageResource(R.drawable.skin_indicator_unexpanded);
				listView.collapseGroup(groupPosition);
			}
		}
	}

	private class GroupViewHolder {
		TextView title;
		CheckBox ckSelect;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are all 0, so they cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the row click listener to fire.
		return true;
	}
}
