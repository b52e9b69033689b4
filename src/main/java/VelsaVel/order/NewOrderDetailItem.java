/*
 * Groups the fields of one order line: identifiers, display text, quantity, price, tax and status
 * flags.
 */
package VelsaVel.order;

import java.text.DecimalFormat;

public class NewOrderDetailItem {
    private double Tax;
    private String EventDetailId;
    private String DetailType;
    private String Title;
    private String ProductStatus;
    private String StrandardDescription;
    private String ImageSrc;
    private int Number;
    private boolean IsEvluate;
    private String AuditStatus;
    private String ZebraThreadId;
    private String StandardId;
    private String productId;
    private double Price;
    private boolean Display;
    /**
     * The pattern #0.00 prints at least one integer digit and exactly two decimals, so .5 becomes
     * 0.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
}
