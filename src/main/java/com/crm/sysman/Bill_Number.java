/*
 * Hands out bill numbers from one counter row per bill type and day key in table bill_number. Both
 * public methods share next(), which creates or increments that row through the DAO from getDao()
 * and answers its new value.
 */
package com.crm.sysman;

import com.elvatix.exception.SinocpcException;
import com.elvatix.systemdbmanager.DataCentre;
import com.elvatix.util.BusinessObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 单据编号: 按单据类型(及日期)在表 bill_number 中计数
 */
public class Bill_Number extends BusinessObject
{
    /**
     * yyMMdd + 当天该类型的 4 位序号
     */
    public String getNewCodeYMD(int billType) throws SinocpcException
    {
        String day = new SimpleDateFormat("yyMMdd").format(new Date());
        // The sequence is zero-padded to four digits, so the 7th number of a day is the six date
        // digits followed by 0007. %04d does not truncate, so a 10000th number makes the code one
        // digit longer.
        return day + String.format("%04d", next(billType, day));
    }

    /**
     * 该类型的 8 位序号
     */
    public String getNewCode(int billType) throws SinocpcException
    {
        // The fixed key "all" takes the place of a day and gives each type a single counter that
        // never restarts; 42 becomes 00000042.
        return String.format("%08d", next(billType, "all"));
    }

    private int next(int billType, String billDate) throws SinocpcException
    {
        DataCentre dc = getDao();
        String where = " where bill_type=" + billType + " and bill_date='" + billDate + "'";
        // 先在行上加一(该行锁到事务结束), 再读: 同时取号的请求等前一个提交后取下一个号
        dc.execute("update bill_number set bill_no=bill_no+1" + where);
        int no = dc.intSelect("select nvl(max(bill_no),0) from bill_number" + where);
        // A result of 0 means the update matched no row, so this is the first number for the key:
        // the row is created at 1 and 1 is answered.
        if (no == 0)
            dc.execute("insert into bill_number (bill_type,bill_date,bill_no) values (" + billType + ",'" + billDate + "',1)");
        return Math.max(no, 1);
    }
}
