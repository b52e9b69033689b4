/*
 * Describes one order as public fields: totals and payment amounts, a payment type, status text,
 * and the list of NewOrderDetailItem lines it contains.
 */
package VelsaVel.order;

import java.util.List;

public class NewOrderItem {
    public double Total;
    public String SurplusPaid;
    public double Commission;
    public String AlreadyPaid;
    public String OperateTime;
    public double ElectronicToken;
    public double Freight;
    public boolean IsUseElectronic;
    /**
     * As a byte, PayType holds only values from -128 to 127.
     */
    public byte PayType;
    public double OtherPayAmount;
    public List<NewOrderDetailItem> OrderDetailList;
    public String IssueId;
    public String CouponMoney;
    public double SurplusMoney;
    public String OrderNumber;
    public String Status;
    public String OrderStatusString;
}
