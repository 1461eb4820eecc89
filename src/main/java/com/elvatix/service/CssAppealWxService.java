/*
 * Declares one operation that takes a CssWxRequest and returns a CssWxRequest.
 */
package com.elvatix.service;

public interface CssAppealWxService {
	public CssWxRequest addCssAppeal(CssWxRequest css);

}
