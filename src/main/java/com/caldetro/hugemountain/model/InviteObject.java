package com.caldetro.hugemountain.model;

public class InviteObject {

	public String id;// 主键id
	public String client_id;// 客户id
	public String toclient_id;// 接收客户id
	public String remark;// 备注内容
	public String create_time;// 生成时间（开始使用）
}
