/*
 * Declares a request/response contract for a set of service operations. Each operation takes a
 * CSSInfoRequest and returns either one CSSInfoResponse or an array of them. The exception is the
 * item-adding call, which takes an array of requests together with an existing response.
 */
package com.elvatix.service;

public interface CSSInfoService {
	/**
	 * Methods typed to return arrays can give back several records for one request, while the
	 * others return a single response object.
	 */
	public CSSInfoResponse[] getUserWakeData(CSSInfoRequest request);
	public CSSInfoResponse[] getUserHisServiceData(CSSInfoRequest request);
	public CSSInfoResponse getNetBillStat(CSSInfoRequest request);
	public CSSInfoResponse createCssEndUser(CSSInfoRequest request);
	public CSSInfoResponse createCssAppealInst(CSSInfoRequest request);
	public CSSInfoResponse createCssAppealFix(CSSInfoRequest request);
	public CSSInfoResponse createCssAppealService(CSSInfoRequest request);
	public CSSInfoResponse[] getSelectWorkorder(CSSInfoRequest request); //查询工单信息
	public CSSInfoResponse[] getSelectWorkorderList(CSSInfoRequest request); //查询获取工单的列表信息
	//APP   下工单（获取具体安维工单的信息）
	public CSSInfoResponse[] getSelectServer(CSSInfoRequest request);
	//安维工单专用只获取产品信息
	//首页 获取具体工单的产品信息列表
	public CSSInfoResponse[] getEndUser_Item(CSSInfoRequest request);
	
	//安维工单  添加用户 返回 服务单称
	public CSSInfoResponse createCssAddUser(CSSInfoRequest request);
	
	//安维工单， 添加产品 --- 返回 所有变更后的产品信息列表
	public CSSInfoResponse[] AddItem(CSSInfoRequest[]  requestList,CSSInfoResponse response);
	
	//查询安维工单，有什么产品可以选择的列表（商品列表）
	public CSSInfoResponse[] getItem(CSSInfoRequest request);
	
}
