/*
 * Declares no fields of its own; the only constructor passes the given DataCentre to the inherited
 * setDao.
 */
package com.crm.cssman;

import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

/**
 * 表 css_appeal_web_line_intf 的业务对象
 */
public class Css_Appeal_Web_Line_Intf extends BusinessObject
{

    public Css_Appeal_Web_Line_Intf(DataCentre dc)
    {
        setDao(dc);
    }
}
