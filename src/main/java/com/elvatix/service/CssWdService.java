/*
 * Five operations, each taking and returning a CssWdRequest, so inputs and results share one field
 * set.
 */
package com.elvatix.service;

/**
 * 网点单据同步服务
 */
public interface CssWdService {
	public CssWdRequest getCssAppealCX(CssWdRequest css);
	public CssWdRequest getCssAppealTB(CssWdRequest css);
	public CssWdRequest AddCssInstallHeaderList(CssWdRequest css);
	public CssWdRequest AddCssItemServiceHeaderList(CssWdRequest css);
	public CssWdRequest AddCssFixHeaderList(CssWdRequest css);
}
