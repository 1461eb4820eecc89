/*
 * Declares eight request-handling operations; each takes a CssWxRequest and returns a
 * CssWxRequest, so implementations read input from the argument and pass results back in the
 * returned object.
 */
package com.elvatix.service;

/**
 * 微信服务
 */
public interface CssWxService {
	public CssWxRequest CssEnduserWxSearch(CssWxRequest css);
	public CssWxRequest getItem(CssWxRequest css);
	public CssWxRequest getItemMore(CssWxRequest css);
	public CssWxRequest getItemFilterGrade(CssWxRequest css);
	public CssWxRequest CssEnduserAppWxSearch(CssWxRequest css);
	public CssWxRequest getFixHeaderAccessories(CssWxRequest css);
	public CssWxRequest getInstallAccessories(CssWxRequest css);
	public CssWxRequest getStep(CssWxRequest css);
}
