package android.gms.ads.purchase;

/**
 * 购买事件
 * 
 */
public interface PurchaseEvent {

}
