/*
 * Declares three lookups, each taking a CssWdRequest and returning one.
 */
package com.elvatix.service;

/**
 * 网点服务
 */
public interface CssWdRPService {
	public CssWdRequest getEnduserData(CssWdRequest css);
	public CssWdRequest getFixManData(CssWdRequest css);
	public CssWdRequest getSaleMarketData(CssWdRequest css);
}
