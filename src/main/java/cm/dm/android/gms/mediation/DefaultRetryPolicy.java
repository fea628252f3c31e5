/*
 * Retry policy that grows the timeout by a backoff factor on each retry and rethrows the error
 * once the retry count exceeds the maximum.
 */
package cm.dm.android.gms.mediation;

public class DefaultRetryPolicy extends Object implements RetryPolicy {
    private int currentTimeout;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        // Defaults: 2500 ms initial timeout, one retry, multiplier 1.0.
        this(2500, 1, 1.0f);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super();
        this.currentTimeout = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return this.currentTimeout;
    }

    @Override
    public int getCurrentRetryCount() {
        return this.currentRetryCount;
    }

    @Override
    public void retry(AdErrorHolder error) throws AdErrorHolder {
        currentRetryCount += 1;
        // Adds timeout times multiplier, with the fraction truncated by the cast; with the
        // defaults, 2500 becomes 5000 on the first retry.
        currentTimeout = (int) (currentTimeout + currentTimeout * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    protected boolean hasAttemptRemaining() {
        // With maxNumRetries 1, the first retry (count 1) passes and the second (count 2) throws
        // the error.
        return currentRetryCount <= maxNumRetries;
    }
}
