package android.gms.ads.purchase;

/**
 * 购买数据
 * 
 */
public interface PurchaseData {

}
