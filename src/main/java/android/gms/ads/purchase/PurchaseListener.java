package android.gms.ads.purchase;

/**
 * 监听程序购买事件
 * 
 */
public interface PurchaseListener {
    /**
     * 在接收应用程序购买事件时调用
     * 
     * @param purchaseEvent 购买事件
     */
    void onPurchaseEvent(PurchaseEvent purchaseEvent);
}
