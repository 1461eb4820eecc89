/*
 * XFire client handler that adds a token element to each outgoing message's header. The element is
 * named by AuthenticationHandler.TOKEN_HEADER and holds Username and Password child elements. All
 * three elements use the AuthenticationHandler.TOKEN_NS namespace.
 */
package com.elvatix.service;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;
import org.jdom.Element;

/**
 * 客户端: 在请求的 SOAP 头中加入 AuthenticationToken (Username, Password)
 */
public class ClientAuthenticationHandler extends AbstractHandler
{
    private String username;
    private String password;

    public ClientAuthenticationHandler(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    public void invoke(MessageContext context) throws Exception
    {
        Element token = new Element(AuthenticationHandler.TOKEN_HEADER, AuthenticationHandler.TOKEN_NS);
        token.addContent(new Element("Username", AuthenticationHandler.TOKEN_NS).setText(username));
        token.addContent(new Element("Password", AuthenticationHandler.TOKEN_NS).setText(password));
        // The credentials travel as plain element text; a null username or password gives an empty
        // element.
        context.getOutMessage().getOrCreateHeader().addContent(token);
    }
}
