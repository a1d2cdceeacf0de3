/*
 * Checked exception for OSS failures that prefixes given messages with "[ErrorMessage]: " and
 * carries a cancellation flag.
 */
package oss.client;

/**
 * OSS可能抛出的异常
 */
@SuppressWarnings("serial")
public final class OSSException extends Exception
{
    /**
     * Boxed flag: it stays false unless the four-argument form passes another value, which may be
     * null.
     */
    private Boolean canceled = false;

    public OSSException()
    {
        super();
    }

    public OSSException(String detailMessage) {
        super("[ErrorMessage]: " + detailMessage);
    }

    public OSSException(String detailMessage, Throwable throwable) {
        this(detailMessage, throwable, false);
    }

    public OSSException(String detailMessage, Throwable throwable, Boolean isCancelled) {
        super("[ErrorMessage]: " + detailMessage, throwable);
        this.canceled = isCancelled;
        // Of the constructors, only this path logs, and the two-argument form reaches it through
        // this(...).
        com.alibaba.sdk.android.oss.common.OSSLog.logThrowable(this);
    }

    public OSSException(Throwable throwable) {
        super(throwable);
    }

    public Boolean getCanceled() {
        return this.canceled;
    }

    @Override
    public String getMessage()
    {
        String str = super.getMessage();
        if (this.getCause() != null) {
            // For example, a cause message "timeout" and own message "[ErrorMessage]: upload" give
            // "timeout\n[ErrorMessage]: upload".
            str = this.getCause().getMessage() + "\n" + str;
        }
        return str;
    }
}
