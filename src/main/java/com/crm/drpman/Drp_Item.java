/*
 * Resolves a barcode to product details in two lookups. doCheck_BarCode first reads cinvcode from
 * the ERP data centre, then reads the matching drp_item_v row from the main data centre. It either
 * passes that row to toObject or sets Flag to -1.
 */
package com.crm.drpman;

import com.elvatix.exception.SinocpcException;
import com.elvatix.util.BusinessObject;

import java.util.Hashtable;

/**
 * 产品
 */
public class Drp_Item extends BusinessObject
{
    public String BarCode;
    public int Flag;
    public String Item_Code;
    public String Item_Name;
    public int Item_Kind;
    public String Spec;
    public String BigC_Name;
    public String SmallC_Name;
    public int From_Channel;

    /**
     * 由条码在 ERP 的销售条码中找到存货编码, 再取产品信息; 找不到时 Flag = -1
     */
    public void doCheck_BarCode() throws SinocpcException
    {
        // Single quotes in BarCode are doubled so the value stays inside the quoted literal; a
        // null BarCode throws NullPointerException here.
        Hashtable bar = getErpDataCentre().oneRowSelect("select cinvcode from crm_css_sale_barcode_all where cinvsn='"
                + BarCode.replace("'", "''") + "'");
        // The second query runs only when the first returned a row; cinvcode is cast to String
        // before replace, so a null column value throws.
        Hashtable item = bar == null ? null : getDataCentre().oneRowSelect(
                "select item_code,item_name,spec,bigc_name,smallc_name,item_kind from drp_item_v where item_code='"
                + ((String)bar.get("cinvcode")).replace("'", "''") + "'");
        // A null here covers both a missing barcode and a missing product; Flag is only written on
        // this path, so on success it keeps its earlier value.
        if (item == null)
            Flag = -1;
        else
            toObject(item);
    }
}
