package com.obneBex.activity.bean;

import java.io.Serializable;

/**
 * The logged-in worker, parsed from the "user_info" text the login and register replies store.
 * The app reads only the id (sent as workerId and used as the push alias).
 */
public class ZhlbWorkerEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 服务人员编号
	 */
	private String id;

	public ZhlbWorkerEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
