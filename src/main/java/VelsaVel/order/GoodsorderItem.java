package VelsaVel.order;

/**
 * One order of an order list: the fields of NewOrderItem, with getters for the ones the list
 * passes on to the order detail.
 */
public class GoodsorderItem extends NewOrderItem {

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getOrderStatusString() {
        return OrderStatusString;
    }

    public String getStatus() {
        return Status;
    }

    @Override
    public String toString() {
        return "GoodsorderItem{" +
                "OrderNumber='" + OrderNumber + '\'' +
                ", Status='" + Status + '\'' +
                ", OrderStatusString='" + OrderStatusString + '\'' +
                ", Total=" + Total +
                '}';
    }
}
