package android.gms.ads.purchase;

/**
 *实现购买处理程序。
 * 
 */
public interface PurchaseHandler {
	/**
     * 如果可以处理给定的商品，返回true
     *
     * @param sku 商品标识
     */
    boolean canHandle(String sku);

    /**
     *处理购买数据
     * 
     *
     * @param purchaseData 关于购买的信息
     */
    void onPurchaseData(PurchaseData purchaseData);
}
