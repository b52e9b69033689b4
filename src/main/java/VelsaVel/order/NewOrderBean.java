/*
 * Holds one page of order results: page and record counts, a balance and a commission amount, and
 * the list of NewOrderItem entries, each stored and returned by plain getters and setters with no
 * checks between them.
 */
package VelsaVel.order;

import java.util.List;

public class NewOrderBean {
    private int PageCount;
    private double Balance;
    private double Commission;
    private int RecordCount;
    /**
     * The field named List does not clash with the imported java.util.List type, because Java
     * keeps field and type names apart; in expressions such as toString, a bare List means this
     * field.
     */
    private List<NewOrderItem> List;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public double getCommission() {
        return Commission;
    }

    public void setCommission(double Commission) {
        this.Commission = Commission;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    /**
     * Returns the stored reference itself, so a caller that edits the returned list edits this
     * bean's contents too.
     */
    public List<NewOrderItem> getList() {
        return List;
    }

    public void setList(List<NewOrderItem> List) {
        this.List = List;
    }

    /**
     * A null list is printed as the text null, because string concatenation turns a null reference
     * into that word.
     */
    @Override
    public String toString() {
        return "NewOrderBean{" +
                "PageCount=" + PageCount +
                ", Balance=" + Balance +
                ", Commission=" + Commission +
                ", RecordCount=" + RecordCount +
                ", List=" + List +
                '}';
    }
}
