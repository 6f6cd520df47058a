/*
 * Carries one service record of an order: how it was carried out, six fee amounts, and texts for
 * replaced parts, warranty and shipping. It is a plain holder with a no-argument constructor and
 * one getter and one setter per field. It computes, sums and checks nothing, so keeping
 * executeType within its codes and the amounts non-negative is left to whoever fills it.
 */
package com.obneBex.activity.bean;

/**
 * One service record of an order (what OrderAfterActivity and RecyclingAfterActivity post as
 * executeEntity.*), as the detail screens read it back.
 */
public class ZhlbOrderExecuteEntity {

	/**
	 * 执行方式: 1 上门, 2 拉回, 3 送修, 4 邮寄, 5 其他; 0 when not given
	 */
	private int executeType;

	/**
	 * 维修费用
	 */
	private Double moneyMaintance;

	/**
	 * 配件费用
	 */
	private Double moneyPart;

	/**
	 * 物流费用
	 */
	private Double moneyWuLiu;

	/**
	 * 上门费用
	 */
	private Double moneyShangMen;

	/**
	 * 其他费用
	 */
	private Double moneyOther;

	/**
	 * 回收费用 (recycling orders)
	 */
	private Double moneyRecycling;

	/**
	 * 更换配件
	 */
	private String changePart;

	/**
	 * 质保信息
	 */
	private String zhiBao;

	/**
	 * 物流信息
	 */
	private String wuLiu;

	public ZhlbOrderExecuteEntity() {
	}

	/**
	 * A primitive, so a missing value reads as 0 and cannot be told apart from an explicit 0.
	 */
	public int getExecuteType() {
		return executeType;
	}

	/**
	 * Takes any int; nothing limits it to the codes 1 to 5.
	 */
	public void setExecuteType(int executeType) {
		this.executeType = executeType;
	}

	/**
	 * The fee getters return Double, and null means the fee was not given. Adding them with
	 * unboxing throws NullPointerException, so check for null first.
	 */
	public Double getMoneyMaintance() {
		return moneyMaintance;
	}

	public void setMoneyMaintance(Double moneyMaintance) {
		this.moneyMaintance = moneyMaintance;
	}

	public Double getMoneyPart() {
		return moneyPart;
	}

	public void setMoneyPart(Double moneyPart) {
		this.moneyPart = moneyPart;
	}

	public Double getMoneyWuLiu() {
		return moneyWuLiu;
	}

	public void setMoneyWuLiu(Double moneyWuLiu) {
		this.moneyWuLiu = moneyWuLiu;
	}

	public Double getMoneyShangMen() {
		return moneyShangMen;
	}

	public void setMoneyShangMen(Double moneyShangMen) {
		this.moneyShangMen = moneyShangMen;
	}

	public Double getMoneyOther() {
		return moneyOther;
	}

	public void setMoneyOther(Double moneyOther) {
		this.moneyOther = moneyOther;
	}

	public Double getMoneyRecycling() {
		return moneyRecycling;
	}

	/**
	 * Filled for recycling orders; it stays null on other orders unless set.
	 */
	public void setMoneyRecycling(Double moneyRecycling) {
		this.moneyRecycling = moneyRecycling;
	}

	public String getChangePart() {
		return changePart;
	}

	public void setChangePart(String changePart) {
		this.changePart = changePart;
	}

	public String getZhiBao() {
		return zhiBao;
	}

	public void setZhiBao(String zhiBao) {
		this.zhiBao = zhiBao;
	}

	public String getWuLiu() {
		return wuLiu;
	}

	public void setWuLiu(String wuLiu) {
		this.wuLiu = wuLiu;
	}
}
