/*
 * Seven operations, each taking and returning a CssWxRequest, so inputs and results share the one
 * field set of that class.
 */
package com.elvatix.service;

/**
 * 微信及APP 工单服务
 */
public interface CssWsRPService {
	public CssWxRequest WxSingleBackation(CssWxRequest css);
	public CssWxRequest CssAppealProgressSearch(CssWxRequest css);
	public CssWxRequest CssAppealInstallationList(CssWxRequest css);
	public CssWxRequest CssServiceEvaluateSearch(CssWxRequest css);
	public CssWxRequest CssAppealMaintain(CssWxRequest css);
	public CssWxRequest CssAppealMaintenanceList(CssWxRequest css);
	public CssWxRequest CssMaintenanceItemSearch(CssWxRequest css);
}
