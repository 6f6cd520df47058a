package com.obneBex.activity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a dictionary tree (areas, brands, appliance types, service types...).
 * Lists of these travel between screens in Bundles, so the class is Serializable.
 */
public class SysSxDictionaryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 节点编号
	 */
	private String id;

	/**
	 * 父节点编号
	 */
	private String pid;

	/**
	 * 节点名称
	 */
	private String nodeNames;

	/**
	 * Children, filled in by the client when a group is first expanded; null until then.
	 */
	private List<SysSxDictionaryEntity> childList;

	/**
	 * Client-side check mark of a selection list; false unless set.
	 */
	private boolean checked;

	public SysSxDictionaryEntity() {
	}

	/**
	 * The entry of the list whose id equals the given id, or null when the list or the id is null
	 * or no entry has that id.
	 */
	public static SysSxDictionaryEntity getEntityById(
			List<SysSxDictionaryEntity> list, String id) {
		if (list == null || id == null) {
			return null;
		}
		for (SysSxDictionaryEntity item : list) {
			if (item != null && id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNodeNames() {
		return nodeNames;
	}

	public void setNodeNames(String nodeNames) {
		this.nodeNames = nodeNames;
	}

	public List<SysSxDictionaryEntity> getChildList() {
		return childList;
	}

	public void setChildList(List<SysSxDictionaryEntity> childList) {
		this.childList = childList;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Two entries are the same node when their ids are equal, so a selection list still finds
	 * (contains/remove) an entry after the dictionary has been loaded again. Entries without an
	 * id are equal only to themselves.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SysSxDictionaryEntity)) {
			return false;
		}
		SysSxDictionaryEntity other = (SysSxDictionaryEntity) o;
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : System.identityHashCode(this);
	}
}
