/*
 * Command-line check of the login-data service: it fills a LoginDataRequest with fixed values,
 * gets the HTTP port from the locator, calls getURL with a sign string, and prints the returned
 * error message and URL.
 */
package com.elvatix.service.geturl;

public class testLogin {
	public static void main(String[] args) {
		LoginDataService service = new LoginDataServiceLocator();
		try {
			LoginDataRequest req = new LoginDataRequest() ; 
			req.setEntId(new Integer("3")) ; 
			req.setIsFile(new Integer("2")) ; 
			req.setIsLocal(new Integer("1")) ; 
			req.setLangId(new Integer("1")); 
			req.setLoginGuid("xxxx") ; 
			req.setUserId("admin") ; 
			req.setVaultId("2") ; 
			
			
			// The cast needs the locator to hand back LoginDataServiceHttpBindingStub, or a
			// ClassCastException occurs.
			LoginDataServiceHttpBindingStub stub = (LoginDataServiceHttpBindingStub) service.getLoginDataServiceHttpPort() ;
			LoginDataResponse res =  stub.getURL(req, "123") ; 
			System.out.println(res.getErr_Msg());
			System.out.println(res.getUrl());
		}catch (Exception e ) {
			// Every failure, remote or local, ends here and is only printed.
			e.printStackTrace();
		}
	}
}
